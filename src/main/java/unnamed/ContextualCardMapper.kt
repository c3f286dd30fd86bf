/*
 * Builds a ProgramCard from a content item and a presenter area. It picks the title, subtitle,
 * IMDb rating and age-rating label according to the kind of content the item is. Resource strings
 * from the held context supply the fallback title and the age labels.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.core.model.Content

class ContextualCardMapper(
    val context: Context
) : Mapper<Any?, ProgramCard>() {
    data class Params(
        val content: Content<*>,
        val presenterArea: PresenterArea
    )

    override fun map(item: Any?): ProgramCard {
        /**
         * The argument must be a Params; null or any other object makes this cast throw.
         */
        val params = item as Params
        val item = params.content
        val subtitle = item.getSubtitle(context, params.presenterArea)
        val context = context
        /**
         * Series movie info and series episodes both take the movie-info title; otherwise a
         * non-empty title is used, else the no-program-info resource string.
         */
        val title = if ((item.isMovieInfo() && item.outputType == OutputType.SERIES) ||
            item.outputType == OutputType.SERIES_EPISODE
        ) {
            item.asMovieInfo().title
        } else if (!item.title.isNullOrEmpty()) {
            item.title
        } else {
            context.getResources().getString(R.string.SynopsisNoProgramInfoTitle)
        }
        val rating = when {
            // Only the first rating whose source is exactly "imdb" counts; kinds other than movie
            // info or TV show get no rating.
            item.isMovieInfo() -> item.asMovieInfo().ratings.firstOrNull { it.source == "imdb" }
            item.isTvShow() -> item.asTvShow().ratings.firstOrNull { it.source == "imdb" }
            else -> null
        }
        val ageRating = when {
            item.isMovieInfo() -> item.asMovieInfo().ageRating
            item.isTvShow() -> item.asTvShow().ageRating
            item.isProgram() -> item.asProgram().ageRating
            else -> -1
        }
        /**
         * The fallback -1 and any other negative value give no label; 0 gives the
         * SynopsisAgeRatingAllTitle text, and a rating of 12 is passed as "12" into the years
         * text.
         */
        val ageRatingText = when {
            ageRating == 0 -> context.getResources().getString(R.string.SynopsisAgeRatingAllTitle)
            ageRating > 0 -> context.resources.getString(R.string.SynopsisAgeRatingYearsTitle, ageRating.toString())
            else -> null
        }
        val badgeImageUrl = item.badgeImageUrl
        val coverImageUrl = item.coverImageUrl
        item.summary
        return ProgramCard(
            title = title,
            subtitle = subtitle.orEmpty(),
            badgeImageUrl = badgeImageUrl,
            coverImageUrl = coverImageUrl,
            description = item.summary,
            rating = rating,
            ageRating = ageRatingText
        )
    }
}
