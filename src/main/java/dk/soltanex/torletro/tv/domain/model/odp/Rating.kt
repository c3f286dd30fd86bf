/*
 * Holds a rating with its maximum, vote count and optional link. The source comes from JSON
 * "source" and reads as empty when null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Rating(
    @SerializedName("source")
    private val _source: String? = "",
    val rating: Double = 0.0,
    val max: Int = 0,
    val votes: Int = 0,
    val url: String? = null
) : Serializable {
    val source: String get() = _source ?: ""
    companion object {
        const val TYPE_IMDB = "imdb"
    }
}
