/*
 * Wraps three image strings read from the JSON keys medium, large and xxlarge; each public getter
 * turns a null stored value into an empty string.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImagesSixteenByNine(
    @SerializedName("medium") private val _medium: String? = "",
    @SerializedName("large") private val _large: String? = "",
    @SerializedName("xxlarge") private val _xxLarge: String? = ""
) : Serializable {
    val large: String
        get() = _large ?: ""
    val medium: String
        get() = _medium ?: ""
    val xxLarge: String
        get() = _xxLarge ?: ""
}
