/*
 * Maps JSON action strings to constants whose names differ from the wire values, so "mixchannels"
 * parses as ACTION_CHANNEL_SHOP.
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class ShortcutAction : Serializable {
    @SerializedName("TvGuide")
    ACTION_TV_GUIDE,
    @SerializedName("mixchannels")
    ACTION_CHANNEL_SHOP,
    @SerializedName("channelPage")
    ACTION_CHANNEL_PAGE,
    @SerializedName("tips")
    ACTION_TIPS
}
