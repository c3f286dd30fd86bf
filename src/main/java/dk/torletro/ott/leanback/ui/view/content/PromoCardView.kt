/*
 * Builds a promo card that fills the shared base card with images, a badge and, for live content,
 * a begin–end time line, choosing what to show from the content's type. bindContent first hides
 * the sub-header and the progress container, then branches on movie, TV show, program and channel
 * package, and throws on anything else. Movies go through setMovie, where the base class's
 * cardViewFormat and the episode flag pick the image, its width and a fallback URL. The init block
 * has to run before the view fields are read, and unbind clears only the badge.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.progress
import dk.soltanex.torletro.tv.domain.model.odp.isLive
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat.Compact
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat.Detailed
import unnamed.setVisible

class PromoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this block
        // must stay above the findViewById fields below; those views exist only once the promo
        // layout has been inflated into main.
        View.inflate(context, R.layout.view_card_promo, main)
    }

    private val progressContainer: FrameLayout = findViewById(R.id.home_progress_container)
    private val liveTimeText: TextView = findViewById(R.id.home_progress_container_time)

    public override fun bindContent(content: Content<*>) {
        // The sub-header starts hidden on every bind; only the Detailed movie branch gives it
        // text. The live time badge too; only programs and channel packages show it.
        setSubHeaderVisibility(false)
        progressContainer.isVisible = false

        when {
            content.isMovieInfo() -> setMovie(content.asMovieInfo())
            content.isTvShow() -> {
                val tvShow = content.asTvShow()
                // TV shows get the resized default-width cover and a badge, with no sub-header or
                // time line.
                loadMainImageResized(R.dimen.card_default_width, tvShow.coverImageUrl)
                loadBadgeImage(tvShow.badgeImageUrl)
            }
            else -> {
                // Anything that is not a program or channel package reaches the else branch and
                // throws IllegalArgumentException, so callers must pass only the four supported
                // types.
                when {
                    content.isProgram() -> {
                        val program = content.asProgram()
                        // The time text is the program's own, as for a channel package's current
                        // programme; the progress bar keeps what bind set.
                        progressContainer.isVisible = program.isLive()
                        // The string resource receives two time-of-day strings, begin then end,
                        // each formatted by DateUtils in the device's locale style.
                        liveTimeText.text = liveTimeText.context.getString(
                            R.string.CardLiveTvProgressView,
                            DateUtils.formatDateTime(context, program.beginInMillis, DateUtils.FORMAT_SHOW_TIME),
                            DateUtils.formatDateTime(context, program.endInMillis, DateUtils.FORMAT_SHOW_TIME)
                        )
                        // Programs and channel packages load the main image unresized, unlike the
                        // movie and TV show branches.
                        loadMainImage(program.coverImageUrl)
                        loadBadgeImage(program.badgeImageUrl)
                    }
                    content.isChannelPackage() -> {
                        val channelPackage = content.asChannelPackage()
                        // When there is no current programme, the progress container is hidden.
                        progressContainer.isVisible = false
                        channelPackage.now?.let {
                            // Inside the let, the container's visibility follows whether the
                            // current programme is live, so a finished or future programme keeps
                            // it hidden.
                            progressContainer.isVisible = it.isLive()
                            liveTimeText.text = liveTimeText.context.getString(
                                R.string.CardLiveTvProgressView,
                                DateUtils.formatDateTime(context, it.beginInMillis, DateUtils.FORMAT_SHOW_TIME),
                                DateUtils.formatDateTime(context, it.endInMillis, DateUtils.FORMAT_SHOW_TIME)
                            )
                            // The time text view is made visible on every pass through this
                            // branch, and the bar takes the programme's progress value.
                            liveTimeText.isVisible = true
                            setProgress(it.progress)
                        }
                        loadMainImage(channelPackage.coverImageUrl)
                        loadBadgeImage(channelPackage.badgeImageUrl)
                    }
                    else -> throw IllegalArgumentException("Unsupported content: $content")
                }
            }
        }
    }

    /**
     * In the Detailed format, episodes prefer the background image at default width and fall back
     * to the cover, while other movies prefer the cover at the wider promo width and fall back to
     * the background. Compact always uses default width, prefers the background and sets no
     * sub-header, so it stays hidden from bindContent. Example: a Detailed non-episode with an
     * empty cover URL loads its background at promo width.
     */
    private fun setMovie(movie: MovieInfo) {
        when (cardViewFormat) {
            Detailed -> {
                setSubHeader(movie.getSubtitle(context, PresenterArea.PROMO))
                if (movie.isEpisode) {
                    if (movie.backgroundImageUrl.isNotEmpty()) {
                        loadMainImageResized(R.dimen.card_default_width, movie.backgroundImageUrl)
                    } else {
                        loadMainImageResized(R.dimen.card_default_width, movie.coverImageUrl)
                    }
                } else {
                    // Only the Detailed non-episode branch hides the badge gradient.
                    badgeGradient.setVisible(false)
                    if (movie.coverImageUrl.isNotEmpty()) {
                        loadMainImageResized(R.dimen.card_promo_view_width, movie.coverImageUrl)
                    } else {
                        loadMainImageResized(R.dimen.card_promo_view_width, movie.backgroundImageUrl)
                    }
                }
            }
            Compact -> {
                if (movie.backgroundImageUrl.isNotEmpty()) {
                    loadMainImageResized(R.dimen.card_default_width, movie.backgroundImageUrl)
                } else {
                    loadMainImageResized(R.dimen.card_default_width, movie.coverImageUrl)
                }
            }
        }
        // The badge loads after the when, so every format and movie kind gets it.
        loadBadgeImage(movie.badgeImageUrl)
    }

    /**
     * Only the badge is cleared here; the main image and visibility flags stay until the next bind
     * resets or overwrites them.
     */
    override fun unbind() {
        clearBadgeImage()
    }
}
