/*
 * Holds a movie package or season parsed by Gson; nullable text fields read as empty strings, and
 * episodes are limited to those available now.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MoviePackage(
        @SerializedName("id") private val _id: String? = "",
        @SerializedName("name") private val _name: String? = "",
        @SerializedName("summary_medium") private val _summaryMedium: String? = "",
        @SerializedName("movies_in_package") val moviesInPackage: List<String> = emptyList(),
        @SerializedName("items") private val _episodes: List<MovieInfo> = emptyList(),
        @SerializedName("age_rating") val ageRating: Int = -1,
        @SerializedName("season_no") val seasonNumber: Int = 0
) : Serializable {

    /**
     * The filter runs again on each read, so the result can shrink or grow as time passes.
     */
    val episodes: List<MovieInfo>
        get() = _episodes.filter { it.isAvailable }

    val id: String
        get() = _id ?: ""

    val name: String
        get() = _name ?: ""

    /**
     * Reads the summary_medium field, or empty when it is null.
     */
    val summaryLong: String
        get() = _summaryMedium ?: ""
}
