/*
 * Holds medium and large sixteen-by-nine image strings that Gson parses from JSON; both getters
 * return an empty string in place of null.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ImagesSixteenByNine(
        @SerializedName(value = "medium")
        private val _medium: String? = "",
        @SerializedName(value = "large")
        private val _large: String? = ""
) : Serializable {
    val medium: String
        get() = _medium ?: ""
    val large: String
        get() = _large ?: ""
}
