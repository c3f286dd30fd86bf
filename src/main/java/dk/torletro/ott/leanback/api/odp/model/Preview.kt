/*
 * Gson model for the full and low-quality HLS preview URLs, whose getters turn JSON nulls into
 * empty strings.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Preview(
    @SerializedName("hlsfull")
    private val _hlsUrl: String? = "",
    @SerializedName("hlslow")
    private val _hlsLowUrl: String? = "",
) : Serializable {

    val hlsUrl get() = _hlsUrl ?: ""
    val hlsLowUrl get() = _hlsLowUrl ?: ""
}
