/*
 * Holds a trailer's full HLS stream URL from JSON and exposes null as an empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Trailer(
    @SerializedName("hlsfull") private val _hlsUrl: String? = ""
) : Serializable {

    val hlsUrl: String
        get() = _hlsUrl.orEmpty()
}
