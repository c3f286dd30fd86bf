/*
 * Gson model of the status response: a group of per-device fallback flags plus optional token,
 * url, header, message and expires strings.
 */
package dk.torletro.fallback.data.datasource.model

import com.google.gson.annotations.SerializedName

data class StatusApiModel(
    @SerializedName("fallback") var fallback: Fallback? = Fallback(),
    @SerializedName("token") var token: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("header") var header: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("expires") var expires: String? = null,
) {
    /**
     * Each flag is a nullable Boolean, so a key missing from the JSON stays null rather than
     * false.
     */
    data class Fallback(
        @SerializedName("android_mobile") var androidMobile: Boolean? = null,
        @SerializedName("android_tv") var androidTv: Boolean? = null,
        @SerializedName("android_streamer") var androidStreamer: Boolean? = null,
        @SerializedName("android_fire_tv") var androidFireTv: Boolean? = null,
    )
}
