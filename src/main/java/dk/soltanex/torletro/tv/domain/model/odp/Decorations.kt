/*
 * Holds a cropped image URL from croppedurl_secure, which reads as empty when null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Decorations(
    @SerializedName("croppedurl_secure") private val _croppedUrl: String? = ""
) : Serializable {
    val croppedUrl: String
        get() = _croppedUrl ?: ""
}
