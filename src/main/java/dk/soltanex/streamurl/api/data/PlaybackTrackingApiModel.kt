/*
 * Gson model of two tracking ids, each nullable and forwarded as read.
 */
package dk.soltanex.streamurl.api.data

import com.google.gson.annotations.SerializedName

data class PlaybackTrackingApiModel(
    @SerializedName("n_station_id") val stationId: String?,
    @SerializedName("n_subbrand_id") val subBrandId: String?
)
