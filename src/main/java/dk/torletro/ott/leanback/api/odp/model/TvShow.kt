/*
 * A show model that supplies the images, summary, output type and subtitle used to present it in a
 * row. Artwork, backdrop, decorations and summary text come from the Item base class. The subtitle
 * changes with the presenter area: a season range in browse and synopsis, otherwise the first
 * package's long summary.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem
import java.io.Serializable

class TvShow : Item(), Serializable, RowItem {
    var isFavorite: Boolean = false

    val directors: List<String> = emptyList()

    val packages: List<MoviePackage> = emptyList()

    val ratings: List<Rating> = emptyList()

    override fun getCoverImageUrl(): String = "https://scaled.torletro.tv/web?url=" + artWork.medium + "&width=576"
    override fun getBackgroundImageUrl(): String{
        // An empty backdrop falls back to the medium artwork, so there is always a background
        // candidate.
        return if(this.backdropUrl.isEmpty()) this.artWork.medium  else this.backdropUrl
    }
    override fun getBadgeImageUrl(): String{
        // Returns an empty string when there are no decorations or the first has no cropped URL.
        return decorations.getOrNull(0)?.croppedUrl?.let { it } ?: ""
    }
    override val shouldBlurBackground: Boolean get() = false

    override fun getSummary(): String = summaryMedium

    override fun getOutputType(): OutputType  = OutputType.SERIES

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        return when (presenterArea) {
            PresenterArea.BROWSE, PresenterArea.SYNOPSIS -> {
                // Seasons are read from the first and last packages in list order, not as a
                // minimum and maximum. For example, packages with seasons 3, 1, 5 give the
                // multi-season text with 3 and 5.
                when (packages.size) {
                    1 -> context.getString(R.string.season_single, packages.first().seasonNumber)
                    in 2..Int.MAX_VALUE -> {
                        val firstSeason = packages.first().seasonNumber
                        val lastSeason = packages.last().seasonNumber
                        context.getString(R.string.season_multi, firstSeason, lastSeason)
                    }
                    else -> ""
                }
            }
            else -> {
		// Gives an empty string when there are no packages or the first package has no long
		// summary.
		packages.firstOrNull()?.let {
		    it.summaryLong ?: ""
		} ?: ""
            }
        }
    }

    fun hasRatings(): Boolean = ratings.isNotEmpty()
}
