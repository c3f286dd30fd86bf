/*
 * Binds only episode MovieInfo content, titling the card with the episode number and name and
 * sub-heading it with the length in minutes. The cover loads unresized, and saved progress for the
 * episode's id, if any, sets the bar. Each bind also installs a focus listener that requests a
 * relayout when focus arrives.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.progress.ProgressRepository
import dk.torletro.ott.leanback.core.model.Content
import org.koin.core.component.inject

class TvShowEpisodeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    private val progressRepository by inject<ProgressRepository>()

    public override fun bindContent(content: Content<*>) {
        if (!content.isMovieInfo() || !content.asMovieInfo().isEpisode) {
            throw IllegalArgumentException("Unsupported content: $content")
        }

        val episode = content.asMovieInfo()
        // requireNotNull throws IllegalArgumentException when an episode has no episodeInfo.
        val episodeInfo = requireNotNull(content.asMovieInfo().episodeInfo)

        // Example: number 3 and name "Pilot" give the title "3. Pilot".
        setTitle("${episodeInfo.no}. ${episodeInfo.name}")
        setSubHeader(context.getString(R.string.TimeFormatMinutes, episode.lengthInMinutes.toString()))

        loadMainImage(episode.coverImageUrl)

        // When no progress is stored for this id, the bar is left as it was.
        progressRepository.findProgress(episode.id)?.let { progress ->
            setProgress(progress.percentage)
        }
        // Each bind replaces the previous focus listener.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requestLayout()
            }
        }
    }

    override fun unbind() = clearBadgeImage()
}
