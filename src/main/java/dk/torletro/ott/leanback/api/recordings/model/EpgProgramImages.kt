/*
 * Wraps the JSON 16x9 image field and returns empty instead of null.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EpgProgramImages (
    @SerializedName("16x9")
    private val _sixteenNine : String? = ""
) : Serializable {
    val sixteenNine: String get() = _sixteenNine ?: ""

}
