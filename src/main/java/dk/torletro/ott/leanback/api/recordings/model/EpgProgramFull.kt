/*
 * Extends the guide programme with a description, series name, image and logo data, and an image
 * prefix. Each nullable JSON string is exposed through a non-null getter that falls back to empty.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EpgProgramFull : EpgProgram(), Serializable {
    @SerializedName("tvdate")
    private val _tvDate: String? = ""
    private val tvDate: String get() = _tvDate ?: ""

    @SerializedName("image")
    val images: EpgProgramImages = EpgProgramImages()
    val logos: Logos = Logos()

    @SerializedName("description")
    private val _description: String? = ""
    val description: String get() = _description ?: ""
    @SerializedName("seriesName")
    private val _seriesName: String? = ""
    val seriesName: String get() = _seriesName ?: ""
    @SerializedName("imagePrefixSecure")
    private val _imagePrefixSecure: String? = ""
    val imagePrefixSecure: String get() = _imagePrefixSecure ?: ""

    /**
     * Returns only the tvdate string, which is empty when that value is absent.
     */
    override fun toString(): String {
        return tvDate
    }
}
