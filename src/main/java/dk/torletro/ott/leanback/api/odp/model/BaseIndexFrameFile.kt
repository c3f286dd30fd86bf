/*
 * Reads the JSON "q5" string, which high returns, or an empty string when it is null.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BaseIndexFrameFile(
    @SerializedName("q5") private val _high : String? = ""
) : Serializable {
    val high : String
        get() = _high ?: ""
}
