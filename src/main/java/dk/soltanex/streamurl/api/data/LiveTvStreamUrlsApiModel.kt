/*
 * Gson model of the live TV reply: a shared token, its lifetime in seconds, and the stream
 * entries.
 */
package dk.soltanex.streamurl.api.data

import com.google.gson.annotations.SerializedName

data class LiveTvStreamUrlsApiModel(
    @SerializedName("token") val token: String,
    @SerializedName("expires_in") val expiresAfterSeconds: Long,
    @SerializedName("urls") val urls: List<StreamUrlApiModel>
)
