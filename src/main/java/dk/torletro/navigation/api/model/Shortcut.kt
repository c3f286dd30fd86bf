/*
 * A shortcut parsed by Gson from JSON. Only title and iconUrl are non-nullable. The url, guid,
 * action, type and navigation properties are nullable, and requests defaults to an empty list.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.odp.Request

data class Shortcut(
    @SerializedName("title") val title: String,
    @SerializedName("iconURL") val iconUrl: String,
    @SerializedName("url") val url: String?,
    @SerializedName("guid") val guid: String?,
    @SerializedName("action") val shortcutAction: ShortcutAction?,
    @SerializedName("type") val type: ShortcutType?,
    @SerializedName("navigation") val navigationType:NavigationType?,
    @SerializedName("requests") val requests: List<Request>? = listOf()
)
