/*
 * Models a TV series as an Item shown in rows, deriving its images, badge, summary, subtitle and
 * age rating from inherited fields and its list of packages. The first package gives the age
 * rating and the long summary, while the first and last packages bound the season range in the
 * subtitle.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import java.io.Serializable

class TvShow :
    Item(), Serializable, RowItem {

    val directors: List<String> = emptyList()
    val packages: List<MoviePackage> = emptyList()
    val ratings: List<Rating> = emptyList()

    /**
     * Gives -1 when there are no packages.
     */
    val ageRating: Int
        get() = packages.firstOrNull()?.ageRating ?: -1

    /**
     * Falls back to the medium artwork when no backdrop URL is set.
     */
    override val backgroundImageUrl: String
        get() = if (backdropUrl.isEmpty()) artWork.medium else backdropUrl
    override val badgeImageUrl: String
        get() = decorations.firstOrNull()?.croppedUrl ?: ""
    override val coverImageUrl: String
        get() = artWork.medium
    override val outputType: OutputType
        get() = OutputType.SERIES
    override val shouldBlurBackground: Boolean
        get() = false
    override val summary: String
        get() = summaryMedium

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        return when (presenterArea) {
            PresenterArea.BROWSE -> {
                if (packages.isNotEmpty()) {
                    // The package count picks the plural form, and the first and last season
                    // numbers are passed as format arguments; with three packages for seasons 1 to
                    // 3, the count is 3 and the arguments are 1 and 3.
                    context.resources.getQuantityString(R.plurals.season, packages.size, packages.first().seasonNumber, packages.last().seasonNumber)
                } else ""
            }
            PresenterArea.SYNOPSIS -> {
                if (packages.isNotEmpty()) {
                    context.resources.getQuantityString(R.plurals.season, packages.size, packages.first().seasonNumber, packages.last().seasonNumber)
                } else ""
            }
            else -> {
                packages.firstOrNull()?.summaryLong ?: ""
            }
        }
    }

    fun hasRatings(): Boolean = ratings.isNotEmpty()
}
