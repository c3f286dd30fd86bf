/*
 * Holds logo strings from JSON; large and largeSeApp turn null into empty strings, but mega stays
 * nullable as read.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Logos(
    @SerializedName("large_seapp") private val _largeSeApp: String? = "",
    @SerializedName("mega") val mega: String? = "",
    @SerializedName("large") private val _large: String? = ""
) : Serializable {
    val large: String
        get() = _large ?: ""

    val largeSeApp: String
        get() = _largeSeApp ?: ""
}
