/*
 * Gson model of one stream entry. Gson fills fields without running the Kotlin constructor, so
 * defaults are skipped and a missing key leaves null even in a non-null field.
 */
package dk.soltanex.streamurl.api.data

import com.google.gson.annotations.SerializedName

data class StreamUrlApiModel(
    @SerializedName("channel_id") val channelId: String? = null,
    @SerializedName("secure_url") val secureUrl: String,
    @SerializedName("token") val token: String? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("maxscrubbingposition") val maxScrubbingPosition: Int,
    @SerializedName("scrubbing") val scrubbing: ScrubbingApiModel,
    @SerializedName("playback_tracking_data") val playbackTrackingData: PlaybackTrackingApiModel? = null
)
