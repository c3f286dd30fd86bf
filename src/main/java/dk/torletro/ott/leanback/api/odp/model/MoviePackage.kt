/*
 * Holds a movie bundle read by Gson: its id, name, long summary, the string list of movies in the
 * package and a season number. The nullable strings are exposed as non-null with empty-string
 * fallbacks.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MoviePackage(
    @SerializedName("id") private val _id: String? = "",
    @SerializedName("name") private val _name: String? = "",
    @SerializedName("summary_long") private val _summaryLong: String? = "",
    @SerializedName("movies_in_package") val moviesInPackage: List<String> = emptyList(),
    @SerializedName("season_no") val seasonNumber: Int = 0
) : Serializable {
    val id: String
        get() = _id.orEmpty()
    val name: String
        get() = _name.orEmpty()
    val summaryLong: String
        get() = _summaryLong.orEmpty()
}
