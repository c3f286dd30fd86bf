/*
 * Holds a parsed "croppedurl" value; croppedUrl returns an empty string when the JSON gives null.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Decorations(
    @SerializedName("croppedurl")
    private val _croppedUrl: String? = ""
) : Serializable {
    val croppedUrl: String
        get() = _croppedUrl ?: ""
}
