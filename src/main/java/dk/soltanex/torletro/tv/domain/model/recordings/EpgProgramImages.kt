/*
 * Wraps the image value under the JSON key "16x9" and returns an empty string when it is null.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EpgProgramImages(
    @SerializedName("16x9")
    private val _sixteenNine: String? = "",
): Serializable {

    val sixteenNine: String
        get() {
            return _sixteenNine ?: ""
        }
}
