/*
 * Holds two logo strings read from "large" and "large_seapp". Each one is exposed as non-null,
 * with an empty-string fallback.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Logos(
    @SerializedName("large") private val _large: String?= "",
    @SerializedName("large_seapp") private val _largeSeApp: String?= ""
    ) : Serializable {

    val large: String
        get() = _large.orEmpty()
    val largeSeApp: String
        get() = _largeSeApp.orEmpty()

}
