/*
 * Card for movie info or global search items; any other content type throws. For movies, the image
 * choice and target width depend on the theme-derived card format. Search items load their cover
 * and icon without resizing.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet

import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat

import unnamed.setVisible

class MovieCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    override fun bindContent(content: Content<*>) {
        if (content.isMovieInfo()) {
            val movie = content.asMovieInfo()

            // Detailed prefers the cover and Compact prefers the background; each falls back to
            // the other URL when its preferred one is empty. For example, a Compact card with an
            // empty background loads the cover at the compact width.
            when (cardViewFormat) {
                CardViewFormat.Detailed -> {
                    // Only the Detailed format hides the gradient. Compact leaves it as the layout
                    // set it.
                    badgeGradient.setVisible(false)

                    if (movie.coverImageUrl.isNotEmpty()) {
                        loadMainImageResized(R.dimen.card_image_width_detailed, movie.coverImageUrl)
                    } else {
                        loadMainImageResized(R.dimen.card_image_width_detailed, movie.backgroundImageUrl)
                    }
                }
                CardViewFormat.Compact -> {
                    if (movie.backgroundImageUrl.isNotEmpty()) {
                        loadMainImageResized(R.dimen.card_image_width_compact, movie.backgroundImageUrl)
                    } else {
                        loadMainImageResized(R.dimen.card_image_width_compact, movie.coverImageUrl)
                    }
                }
            }

            loadBadgeImage(movie.badgeImageUrl)

        } else if (content.isGlobalSearchItem()) {
            val item = content.asGlobalSearchItem()

            loadMainImage(item.coverImageUrl)
            // The item's icon is shown in the badge slot.
            loadBadgeImage(item.icon)

        } else {
            throw IllegalArgumentException("Unsupported content: $content")
        }
    }

    /**
     * Only the badge is cleared. The main image is replaced on the next bind.
     */
    override fun unbind() {
        clearBadgeImage()
    }
}
