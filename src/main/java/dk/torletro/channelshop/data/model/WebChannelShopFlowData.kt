/*
 * Holds the web channel shop settings for four device kinds, parsed by Gson from a JSON string
 * whose keys are the SerializedName values; each entry is a WebChannelShopFlowType.
 */
package dk.torletro.channelshop.data.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class WebChannelShopFlowData(
    @SerializedName("android_tv")
    val webChannelShopForAndroidTv: WebChannelShopFlowType,

    @SerializedName("android_streamer")
    val webChannelShopForStreamer: WebChannelShopFlowType,

    @SerializedName("android_audio_box")
    val webChannelShopForAudioBox: WebChannelShopFlowType,

    @SerializedName("android_fire_tv")
    val webChannelShopForFireTv: WebChannelShopFlowType
) {
    companion object {
        fun fromJson(gson: Gson, json: String): WebChannelShopFlowData =
            gson.fromJson(json, WebChannelShopFlowData::class.java)
    }
}
