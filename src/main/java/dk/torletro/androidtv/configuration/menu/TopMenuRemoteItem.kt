/*
 * Holds one top-menu entry as read from JSON: its guid, label and visibility.
 */
package dk.torletro.androidtv.configuration.menu

import com.google.gson.annotations.SerializedName

data class TopMenuRemoteItem (
    @SerializedName("guid")
    val guid: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("visible")
    val visible: Boolean
)
