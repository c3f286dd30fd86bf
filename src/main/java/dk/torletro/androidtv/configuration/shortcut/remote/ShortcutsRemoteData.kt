package dk.torletro.androidtv.configuration.shortcut.remote

import com.google.gson.annotations.SerializedName

/** The shortcuts configuration: the icons' shared URL prefix and the items in display order. */
data class ShortcutsRemoteData(
    @SerializedName("iconBaseUrl") val iconBaseUrl: String,
    @SerializedName("items") val items: List<ShortcutRemoteItem>
)
