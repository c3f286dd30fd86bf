/*
 * Holds a trailer's HLS and DASH stream URLs read by Gson, each exposed as an empty string when
 * its value is null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Trailer(
    @SerializedName("hlsfull") private val _hlsUrl: String? = "",
    @SerializedName("dash") private val _dashUrl: String? = ""
) : Serializable {

    val dashUrl: String
        get() = _dashUrl ?: ""

    val hlsUrl: String
        get() = _hlsUrl ?: ""
}
