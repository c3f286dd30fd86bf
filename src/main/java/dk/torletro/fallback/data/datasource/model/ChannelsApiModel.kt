/*
 * Gson model of the channels response: an optional list of channels, each with an id, an optional
 * name, logo URLs and a stream URL, bound to JSON keys through SerializedName.
 */
package dk.torletro.fallback.data.datasource.model

import com.google.gson.annotations.SerializedName

data class ChannelsApiModel(
    @SerializedName("channels") val channels: List<Channel>? = null,
) {
    data class Channel(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String? = null,
        @SerializedName("secure_logos") val logos: LogosApiModel,
        @SerializedName("secure_streams") val streams: StreamsApiModel,
    ) {
        /**
         * Only the two logo keys shown are read; Gson skips any other keys in the object.
         */
        data class LogosApiModel(
            @SerializedName("small_seapp") val small: String,
            @SerializedName("large_seapp") val large: String,
        )

        data class StreamsApiModel(
            @SerializedName("dash") val dash: String,
        )
    }
}
