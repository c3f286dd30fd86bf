/*
 * Models a movie or series episode from the API and adapts it to RowItem for presenters. The asset
 * type string decides which branch the image, title, subtitle and output-type getters take.
 * Episodes prefer the backdrop or show artwork and the show name, while other items use the
 * inherited cover and title. Background blurring depends on whether backgroundImageUrl comes out
 * empty.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem

import java.io.Serializable
import java.net.URLEncoder

import kotlin.NoWhenBranchMatchedException

/**
 * All state lives in body properties with defaults. A plain MovieInfo() therefore has no access,
 * no ratings and an empty asset type, which counts as a movie.
 */
class MovieInfo : Item(), Serializable, RowItem {

    val price: Int = 0
    var isFavorite: Boolean = false
    var progress = 0

    @SerializedName("rentalperiod_in_minutes")
    val rentalPeriodMinutes: Int = 0

    private var hasLoadedAccess = false

    /**
     * Any assignment through this property, even false, also sets hasLoadedAccess. Gson fills the
     * backing field reflectively, so that path does not set the flag.
     */
    @SerializedName("access")
    var hasAccess: Boolean = false
        set(value) {
            field = value
            hasLoadedAccess = true
        }

    val directors: List<String> = emptyList()
    val ratings: List<Rating> = emptyList()
    val genres: List<String> = emptyList()

    @SerializedName("trailer_secure")
    val trailer: Trailer = Trailer()

    @SerializedName("preview_secure")
    val preview: Preview = Preview()

    @SerializedName("assettype")
    private val _assetType: String = ""
    /**
     * orEmpty covers a JSON null that Gson may store in the non-null backing field.
     */
    private val assetType: String
        get() = _assetType.orEmpty()

    @SerializedName("episodeinfo")
    val episodeInfo: EpisodeInfo? = null

    /**
     * Uses an exact, case-sensitive match against "episode". Any other or missing asset type is
     * treated as a movie.
     */
    fun isEpisode() = assetType == ASSET_TYPE_EPISODE

    /**
     * For episodes, the backdrop wins over the show artwork, and the backdrop is passed through
     * the scaler. Otherwise, or when an episode has neither, the result is coverPrefix followed by
     * covers.greatestCoverImage. For example, "p/" and "c.jpg" give "p/c.jpg".
     */
    override val coverImageUrl: String
        get() {
            if (isEpisode()) {
                if (backdropUrl.isNotEmpty())
                    return getScaledImageUrl(backdropUrl)

                episodeInfo?.let {
                    if (episodeInfo.hasTvShowArtwork) {
                        return episodeInfo.scaledTvShowArtworkUrl
                    }
                }
            }
            return coverPrefix + covers.greatestCoverImage
        }

    /**
     * Uses the opposite order from coverImageUrl: episodes try the show artwork first, then a
     * scaled backdrop. A movie gets its backdrop unscaled, which may be empty.
     */
    override val backgroundImageUrl: String
        get() {
            if (isEpisode()) {
                episodeInfo?.let {
                    if (episodeInfo.hasTvShowArtwork) {
                        return episodeInfo.scaledTvShowArtworkUrl
                    }
                }

                if (backdropUrl.isNotEmpty()) {
                    return getScaledImageUrl(backdropUrl)
                }
            }
            return backdropUrl
        }

    /**
     * Only the first decoration is consulted. An empty list or a null croppedUrl yields "".
     */
    override val badgeImageUrl: String
        get() {
            val croppedUrl = decorations.firstOrNull()?.croppedUrl
            if (croppedUrl != null) {
                return croppedUrl
            }
            return ""
        }

    /**
     * Episodes show the series name from episodeInfo, or "" when episodeInfo or tvShow is missing,
     * never the episode's own name.
     */
    override val title: String
        get() {
            if (isEpisode()) {
                episodeInfo?.let {
                    if (episodeInfo.tvShow != null) {
                        return episodeInfo.tvShow
                    }
                }
                return ""
            }
            return super.title
        }

    override val summary: String
        get() = summaryMedium

    /**
     * Builds one line per screen area. The player gets genres and year, the synopsis adds the
     * runtime, and browse gets the season for episodes or the first genre for movies.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        val subtitle: String

        when (presenterArea) {
            PresenterArea.VIDEO_PLAYER -> {
                subtitle = if (genres.isNotEmpty()) {
                    context.getString(
                        R.string.subtitle_double,
                        genres.joinToString(), // Child genres are separated by commas
                        year.toString()
                    )
                } else {
                    // Without genres only the year remains, so year 2019 gives "2019" and an unset
                    // year gives "0".
                    year.toString()
                }
            }
            PresenterArea.SYNOPSIS -> {
                // The synopsis stays empty unless there are genres, even when the year and length
                // are known. The plural resource uses lengthInMinutes as both the count and the
                // argument.
                subtitle = if (genres.isNotEmpty()) {
                    context.getString(
                        R.string.subtitle_triple,
                        genres.joinToString(), // Child genres are separated by commas
                        year.toString(),
                        context.resources.getQuantityString(
                            R.plurals.minutes,
                            lengthInMinutes,
                            lengthInMinutes
                        )
                    )
                } else {
                    ""
                }
            }
            PresenterArea.BROWSE -> {
                // A missing episodeInfo formats season 0. When there are genres, the first genre
                // and the season text fill subtitle_double in that order.
                subtitle = if (isEpisode()) {
                    context.getString(
                        R.string.season_single,
                        episodeInfo?.seasonNumber ?: 0
                    ).let {
                        if (genres.isNotEmpty()) {
                            it.run {
                                context.getString(
                                    R.string.subtitle_double,
                                    genres.first(),
                                    it
                                )
                            }
                        } else {
                            it
                        }
                    }
                } else {
                    // Display first genre
                    genres.firstOrNull().orEmpty()
                }
            }
            else -> {
                // Reached for any PresenterArea not listed above, so a new value of that enum
                // needs its own branch or this call throws.
                throw NoWhenBranchMatchedException()
            }
        }
        return subtitle
    }

    fun hasRatings(): Boolean = ratings.isNotEmpty()

    override val outputType: OutputType
        get() = if (isEpisode()) OutputType.SERIES_EPISODE else OutputType.MOVIES

    /**
     * Blurs whenever no background URL was resolved, for example a movie with an empty backdrop.
     */
    override val shouldBlurBackground: Boolean
        get() = backgroundImageUrl.isEmpty()

    companion object {
        private const val ASSET_TYPE_EPISODE = "episode"

        private const val IMG_SCALE_BASE = "https://scaled.media.example/web?url="
        private const val IMG_SCALE_PARAM = "&width=576"

        // The encoded URL goes between the scale base and the fixed width parameter, so "a.jpg" gets
        // "&width=576" appended.
        private fun getScaledImageUrl(url: String): String =
            IMG_SCALE_BASE + URLEncoder.encode(url, "UTF-8") + IMG_SCALE_PARAM
    }
}
