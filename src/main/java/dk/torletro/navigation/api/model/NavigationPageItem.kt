/*
 * Gson model of a navigation page, holding its title, type, action and list of requests.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName

public data class NavigationPageItem(
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String,
    @SerializedName("action") val action: String,
    @SerializedName("requests") val requests: List<NavigationRequest>
)
