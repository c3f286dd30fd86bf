/*
 * Carries a secure playback URL and its DRM token from JSON, along with the maximum scrubbing
 * position and an optional frame-index file.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StreamUrl(
    @SerializedName("token") private val _drmToken: String? = "",
    @SerializedName("secure_url") private val _url: String? = "",
    @SerializedName("maxscrubbingposition") var maxScrubbingPosition: Int = 0,
    @SerializedName("bif") val baseIndexFrameFile: BaseIndexFrameFile? = null
) : Serializable {

    // A value set here takes precedence over the deserialized one
    var drmToken: String = ""
        get() = if (field.length > 0) field
        else _drmToken.orEmpty()

    /**
     * Setting an empty string brings back the deserialized secure_url. Body properties are left
     * out of data-class equals, copy and toString.
     */
    var url: String = ""
        get() = if (field.length > 0) field
        else _url.orEmpty()

}
