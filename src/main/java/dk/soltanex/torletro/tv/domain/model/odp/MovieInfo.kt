/*
 * Models one catalogue movie or series episode parsed from JSON with Gson, and turns raw server
 * fields into display-ready values for row presenters. Nullable backing fields and fields sent in
 * seconds are read through getters that supply defaults or convert units. The assettype value
 * decides on each access whether the item acts as an episode or a movie. That choice drives the
 * title, subtitle, artwork and output type, and getSubtitle also branches on which PresenterArea
 * asks. Two extension properties at the end derive availability from the time window and rental
 * status from the price.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.api.odp.model.Preview
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper

import java.io.Serializable

class MovieInfo : Item(), Serializable, RowItem {
    @SerializedName("provider")
    val channelName: String = ""

    @SerializedName("presentable_title")
    val presentableTitle: String = ""

    // The server sends seconds; these are exposed in milliseconds.
    @SerializedName("available_from_unix")
    private var _availableFrom: Long = 0L
    /**
     * Example: available_from_unix 60 reads as 60000; a missing value stays 0.
     */
    val availableFrom: Long
        get() = _availableFrom * 1000
    @SerializedName("available_to_unix")
    private var _availableTo: Long = 0L
    val availableTo: Long
        get() = _availableTo * 1000

    /**
     * The field is nullable, so a JSON null in assettype is accepted; the getter below reads it as
     * empty, which makes isEpisode false.
     */
    @SerializedName("assettype")
    private val _assetType: String? = ""
    private val assetType: String
        get() = _assetType ?: ""
    /**
     * Matching is exact and case-sensitive, so only the lowercase value episode marks an episode;
     * every other value is treated as a movie.
     */
    val isEpisode: Boolean
        get() = assetType == ASSET_TYPE_EPISODE

    @SerializedName("episodeinfo")
    var _episodeInfo: EpisodeInfo? = null
        private set
    /**
     * When no episodeinfo was sent, each read builds a fresh default EpisodeInfo, so code that
     * reads several fields keeps it in a local.
     */
    val episodeInfo: EpisodeInfo
        get() = _episodeInfo ?: EpisodeInfo()

    @SerializedName("channelid")
    private var _channelId: Int? = null
    /**
     * An absent or null channelid reads as 0.
     */
    val channelId: Int
        get() = _channelId ?: 0

    @SerializedName("price")
    private var _price: Int = 0
    val price: Int
        get() = _price
    /**
     * Writable only inside the class, so callers can read the parsed value but not change it.
     */
    @SerializedName("rentalperiod_in_minutes")
    var rentalPeriodMinutes: Int = 0
        private set

    private var hasLoadedAccess: Boolean = false

    /**
     * Assigning through this property also sets hasLoadedAccess, which records that an access
     * value has been supplied.
     */
    @SerializedName("access")
    var hasAccess: Boolean = false
        set(value) {
            field = value
            hasLoadedAccess = true
        }

    @SerializedName("trailer_secure")
    val trailer: Trailer = Trailer()

    @SerializedName("preview_secure")
    val preview: Preview = Preview()

    val directors: List<String> = listOf()

    val ratings: List<Rating> = listOf()
    fun hasRatings(): Boolean = ratings.isNotEmpty()

    val genres: List<String> = listOf()

    var progress: Int = 0

    /**
     * -1 is the default when age_rating is absent.
     */
    @SerializedName("age_rating")
    val ageRating: Int = -1

    /**
     * Episodes show the series name from episodeInfo instead of the item's own title.
     */
    override val title: String
        get() = if (isEpisode) episodeInfo.tvShow else super.title

    /**
     * Each PresenterArea builds its own text and returns it; a case whose data is missing returns
     * the empty string.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        var subtitle = ""

        when (presenterArea) {
            PresenterArea.BROWSE -> {
                // For episodes the season text is always built, even when seasonNumber is 0; when
                // genres exist, the first genre is put in front of it through
                // DoubleParameterTitle.
                if (isEpisode) {
                    val episodeInfo = episodeInfo
                    val seasonNumber = episodeInfo.seasonNumber
                    subtitle = context.getString(
                            R.string.SynopsisSeasonNumberTitle,
                            seasonNumber.toString())

                    if (genres.isNotEmpty()) {
                        subtitle = context.getString(R.string.DoubleParameterTitle,
                                genres.first(), subtitle)
                    }
                    return subtitle
                }

                // Movies show only the first genre, or the empty string when there is none.
                return genres.firstOrNull() ?: subtitle
            }
            PresenterArea.PROMO,
            PresenterArea.INFO_OVERLAY -> {
                if (isEpisode) {
                    val episodeInfo = episodeInfo
                    val seasonNumber = episodeInfo.seasonNumber
                    // A non-numeric episode number such as "3a" fails toIntOrNull and becomes 0,
                    // which leaves the subtitle empty.
                    val episodeNumber = episodeInfo.no.toIntOrNull() ?: 0

                    if (seasonNumber > 0 && episodeNumber > 0) {
                        // PROMO shows only the season, while INFO_OVERLAY adds the episode number;
                        // both need positive season and episode numbers.
                        if (presenterArea == PresenterArea.PROMO) {
                            subtitle = context.getString(
                                    R.string.SynopsisSeasonNumberTitle,
                                    seasonNumber.toString())
                        } else {
                            subtitle = context.getString(
                                    R.string.SynopsisSeasonEpisodeTitle,
                                    seasonNumber.toString(), episodeNumber.toString())
                        }
                    }
                } else {
                    // Movies list all genres, joined with commas, together with year and runtime;
                    // without genres, the year must be non-zero to show year and runtime.
                    if (genres.isNotEmpty()) {
                        // The minutes wording is chosen by plural rules on lengthInMinutes, which
                        // also fills its placeholder.
                        val html = context.getString(
                                R.string.TrippleParameterTitle,
                                genres.joinToString(),
                                year.toString(),
                                context.resources.getQuantityString(
                                        R.plurals.movie_details_minutes, lengthInMinutes, lengthInMinutes
                                )
                        )
                        subtitle = html
                    } else if (year != 0) {
                        val html = context.getString(
                                R.string.DoubleParameterTitle,
                                year.toString(),
                                context.resources.getQuantityString(
                                        R.plurals.movie_details_minutes, lengthInMinutes, lengthInMinutes
                                )
                        )
                        subtitle = html
                    }
                }
                return subtitle
            }
            PresenterArea.SYNOPSIS -> {
                // Unlike the other areas, SYNOPSIS treats episodes and movies alike and gives text
                // only when genres exist.
                if (genres.isNotEmpty()) {
                    val html = context.getString(
                            R.string.TrippleParameterTitle,
                            genres.joinToString(),
                            year.toString(),
                            context.resources.getQuantityString(
                                    R.plurals.movie_details_minutes, lengthInMinutes, lengthInMinutes
                            )
                    )
                    subtitle = html
                }
                return subtitle
            }
            PresenterArea.VIDEO_PLAYER -> {
                if (isEpisode) {
                    val episodeInfo = episodeInfo
                    val seasonNumber = episodeInfo.seasonNumber
                    val episodeNumber = episodeInfo.no.toIntOrNull() ?: 0

                    // The episode name is joined with season and episode only when both numbers
                    // are positive.
                    if (seasonNumber > 0 && episodeNumber > 0) {
                        subtitle = context.getString(
                                R.string.SynopsisSeasonEpisodeTitleTitle,
                                seasonNumber.toString(), episodeNumber.toString(), episodeInfo.name
                        )
                    }
                } else {
                    if (genres.isNotEmpty()) {
                        val html = context.getString(
                                R.string.DoubleParameterTitle,
                                genres.joinToString(),
                                year.toString()
                        )
                        subtitle = html
                    } else {
                        subtitle = year.toString()
                    }
                }
                return subtitle
            }
        }
    }


    override val backgroundImageUrl: String
        get() {
            // Episodes prefer the show's scaled artwork; otherwise the backdrop is used, and that
            // may be empty.
            if (isEpisode && episodeInfo.hasTvShowArtwork) {
                return episodeInfo.scaledTvShowArtworkUrl
            } else {
                return backdropUrl
            }
        }

    override val coverImageUrl: String
        get() {
            // Episodes try the backdrop first and then the show artwork; movies, and episodes that
            // have neither, fall back to coverPrefix joined with covers.greatestCoverImage.
            if (isEpisode) {
                if (backdropUrl.isNotEmpty()) {
                    return backdropUrl
                }

                if (episodeInfo.hasTvShowArtwork) {
                    return episodeInfo.scaledTvShowArtworkUrl
                }
            }

            return coverPrefix + covers.greatestCoverImage
        }

    /**
     * Only the first decoration supplies a badge; with no decorations the URL is empty.
     */
    override val badgeImageUrl: String
        get() = decorations.firstOrNull()?.croppedUrl ?: ""

    /**
     * Blurring is requested exactly when backgroundImageUrl resolves to empty, so it follows the
     * episode and artwork rules above.
     */
    override val shouldBlurBackground: Boolean
        get() = backgroundImageUrl.isEmpty()

    /**
     * Maps summary to the medium-length summary from the base item.
     */
    override val summary: String
        get() = super.summaryMedium

    override val outputType: OutputType
        get() = if (isEpisode) OutputType.SERIES_EPISODE else OutputType.MOVIES

    companion object {

        private const val ASSET_TYPE_EPISODE = "episode"
    }

}

/**
 * Both bounds are inclusive and are compared with TimeKeeper.now in millisecond form; for example,
 * a window of 60 to 120 seconds counts as available for now values 60000 through 120000.
 */
val MovieInfo.isAvailable: Boolean
    get() {
        val availableFrom = availableFrom
        val availableTo = availableTo
        val now = TimeKeeper.now
        return availableFrom <= now && now <= availableTo
    }

/**
 * Any positive price marks a rental; 0 or a negative price does not.
 */
val MovieInfo.isRentalMovie: Boolean
    get() = price > 0
