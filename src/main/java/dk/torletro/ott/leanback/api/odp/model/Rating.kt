/*
 * Holds one rating score with its scale maximum and vote count; the source getter turns a null
 * from Gson into an empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Rating(
        @SerializedName("source") private val _source: String? = "",
        val rating: Double = 0.0,
        val max: Int = 0,
        val votes: Int = 0
) : Serializable {

    val source: String
        get() = _source ?: ""

    companion object {
        const val TYPE_IMDB = "imdb"
    }
}
