package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.odp.Rating
import java.io.Serializable

/**
 * A series as movie/tvshow?includeepisodes=1 sends it, one package a season.
 */
data class TvShow(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("genres")
    val genres: List<String> = emptyList(),
    @SerializedName("summary_short")
    val summaryShort: String? = null,
    @SerializedName("summary_medium")
    val summaryMedium: String? = null,
    @SerializedName("summary_long")
    val summaryLong: String? = null,
    @SerializedName("ratings")
    val ratings: List<Rating> = emptyList(),
    @SerializedName("imdb_id")
    val imdbId: String? = null,
    @SerializedName("badge_image_url")
    val badgeImageUrl: String? = null,
    @SerializedName("year")
    val year: Int? = null,
    @SerializedName("cast")
    val cast: List<String> = emptyList(),
    @SerializedName("directors")
    val directors: List<String> = emptyList(),
    @SerializedName("channelid")
    val channelId: Int = 0,
    @SerializedName("age_rating")
    val ageRating: Int? = null,
    @SerializedName("artwork")
    val artwork: ArtWork? = null,
    @SerializedName("packages")
    val packages: List<MoviePackage> = emptyList(),
) : Serializable

/**
 * One season of a series with its episodes.
 */
data class MoviePackage(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("season_no")
    val seasonNumber: Int? = null,
    @SerializedName("available_from")
    val availableFrom: String? = null,
    @SerializedName("available_to")
    val availableTo: String? = null,
    @SerializedName("cover_secure")
    val coverUrl: String? = null,
    @SerializedName("items")
    val episodes: List<MovieInfo> = emptyList(),
) : Serializable
