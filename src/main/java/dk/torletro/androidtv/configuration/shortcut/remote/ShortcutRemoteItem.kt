/*
 * Describes shortcut entries as they arrive in remote JSON, with one data class per kind and
 * Unknown for unrecognised kinds. Every kind shares label, iconUrl and a visible flag, and each
 * known kind adds its own target field.
 */
package dk.torletro.androidtv.configuration.shortcut.remote

import com.google.gson.annotations.SerializedName

sealed interface ShortcutRemoteItem {
    data class PageLinkShortcut(
        @SerializedName("guid") val guid: String,
        @SerializedName("configurationLabel") val configurationLabel: String,
        @SerializedName("label") override val label: String,
        @SerializedName("iconUrl") override val iconUrl: String,
        @SerializedName("visible") override val visible: Boolean
    ) : ShortcutRemoteItem

    data class ActivityShortcut(
        @SerializedName("activityName") val activityName: String,
        @SerializedName("label") override val label: String,
        @SerializedName("iconUrl") override val iconUrl: String,
        @SerializedName("visible") override val visible: Boolean
    ) : ShortcutRemoteItem

    data class MainNavShortcut(
        @SerializedName("guid") val guid: String,
        @SerializedName("label") override val label: String,
        @SerializedName("iconUrl") override val iconUrl: String,
        @SerializedName("visible") override val visible: Boolean
    ) : ShortcutRemoteItem

    /**
     * All parameters have defaults, so the class has a no-argument constructor, and fields absent
     * from an unrecognised entry stay as empty strings and visible false.
     */
    data class Unknown(
        @SerializedName("label") override val label: String = "",
        @SerializedName("iconUrl") override val iconUrl: String = "",
        @SerializedName("visible") override val visible: Boolean = false
    ) : ShortcutRemoteItem

    /**
     * These members are declared on every kind, so code can read or filter by them without a type
     * check.
     */
    val label: String
    val iconUrl: String
    val visible: Boolean
}
