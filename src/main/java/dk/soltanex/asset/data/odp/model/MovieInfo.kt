package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.odp.Rating
import dk.soltanex.torletro.tv.domain.model.odp.Trailer
import java.io.Serializable

/**
 * A movie or a series episode as movie/movieinfo, movie/related and the tvshow packages send it.
 * duration is in minutes; availableFrom and availableTo are local "yyyy-MM-dd HH:mm:ss" times.
 */
data class MovieInfo(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("genres")
    val genres: List<String> = emptyList(),
    @SerializedName("year")
    val year: Int? = null,
    @SerializedName("length_in_minutes")
    val duration: Int = 0,
    @SerializedName("badge_image_url")
    val badgeImageUrl: String? = null,
    @SerializedName("channelid")
    val channelId: Int? = null,
    @SerializedName("provider")
    val channelName: String? = null,
    @SerializedName("summary_short")
    val summaryShort: String? = null,
    @SerializedName("summary_medium")
    val summaryMedium: String? = null,
    @SerializedName("summary_long")
    val summaryLong: String? = null,
    @SerializedName("cover_secure")
    val coverImageUrl: String? = null,
    @SerializedName("backdrop_secure")
    val backdropUrl: String? = null,
    @SerializedName("ratings")
    val ratings: List<Rating> = emptyList(),
    @SerializedName("imdb_id")
    val imdbId: String? = null,
    @SerializedName("trailer_secure")
    val trailer: Trailer? = null,
    @SerializedName("cast")
    val cast: List<String> = emptyList(),
    @SerializedName("directors")
    val directors: List<String> = emptyList(),
    @SerializedName("age_rating")
    val ageRating: Int? = null,
    @SerializedName("available_from")
    val availableFrom: String? = null,
    @SerializedName("available_to")
    val availableTo: String? = null,
    @SerializedName("rentalperiod_in_minutes")
    val rentalPeriodMinutes: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("url_id")
    val urlId: String? = null,
    @SerializedName("episode_name")
    val episodeName: String? = null,
    @SerializedName("episode_no")
    val episodeNumber: Int? = null,
    @SerializedName("season_no")
    val seasonNumber: Int? = null,
    @SerializedName("season_id")
    val seasonId: String? = null,
    @SerializedName("tvshowid")
    val tvShowId: String? = null,
    @SerializedName("tvshow")
    val tvShowName: String? = null,
) : Serializable
