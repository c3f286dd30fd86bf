/*
 * Builds the full-width details row and tints it from its artwork. createRowViewHolder picks an
 * image URL, and scheduleColorization fetches it through Picasso with a PaletteTransformation
 * keyed by that URL. When the fetch succeeds, ColorizationCallback calls colorizeDetailsView,
 * which looks up PaletteCache under the same URL, paints the row's views and passes a darker shade
 * to the background controller. Nothing is colorized when the chosen URL is empty.
 */
package dk.torletro.ott.leanback.ui.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import com.squareup.picasso.Callback

import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.EpisodeInfo
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.PaletteCache
import dk.torletro.ott.leanback.util.picasso_transformation.PaletteTransformation

class DetailsOverviewRowPresenter(
        val context: Context,
        val content: Content<*>,
        private val controller: DetailsSupportFragmentBackgroundController,
        detailsPresenter: Presenter, logoPresenter: DetailsOverviewLogoPresenter)
    : FullWidthDetailsOverviewRowPresenter(detailsPresenter, logoPresenter) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val holder = super.createRowViewHolder(parent)
        var coverImageUrl: String = content.coverImageUrl
        // For an episode, the show's scaled artwork replaces the content's own cover, but only
        // when that URL is non-empty; a null episodeInfo becomes an empty string and keeps the
        // cover.
        if (content.isMovieInfo() && content.asMovieInfo().isEpisode) {
            val episodeInfo: EpisodeInfo? = content.asMovieInfo().episodeInfo
            val scaledTvShowArtworkUrl = episodeInfo?.scaledTvShowArtworkUrl ?: ""
            if (scaledTvShowArtworkUrl.isNotEmpty()) {
                coverImageUrl = scaledTvShowArtworkUrl
            }
        }
        if (coverImageUrl.isNotEmpty()) {
            scheduleColorization(holder, coverImageUrl)
        }
        return holder
    }

    private fun scheduleColorization(viewHolder: RowPresenter.ViewHolder, url: String) {
        val value = context

        // The callback also serves as the request tag, and fetch only downloads the image without
        // binding it to a view, so the colors are applied from the callback instead.
        val cb = ColorizationCallback(url, viewHolder)
        AppUtils.getPicassoInstance(value)
                .load(url)
                .transform(PaletteTransformation(url))
                .tag(cb)
                .fetch(cb)
    }

    private inner class ColorizationCallback(
            private val urlKey: String,
            private val viewHolder: RowPresenter.ViewHolder) : Callback {

        override fun onSuccess() {
            colorizeDetailsView(viewHolder, urlKey)
        }

        override fun onError(e: Exception) {

        }
    }

    private fun colorizeDetailsView(viewHolder: RowPresenter.ViewHolder, key: String) {
        val palette = PaletteCache.get(key)
        val defaultColor = ContextCompat.getColor(context, R.color.grass_app_dark)
        val vibrant = PaletteCache.getProminentColor(palette, defaultColor)

        // Both shades are blends toward opaque black: a ratio of 0.5 halves each channel, so a
        // vibrant 0xFF80C040 gives 0xFF406020 for the details frame, while 0.8 keeps only a fifth
        // of each channel for the page background.
        val detailsBgDarkColor = ColorUtils.blendARGB(vibrant, 0xff000000.toInt(), 0.5f)
        val detailsBgColor = ColorUtils.blendARGB(vibrant, 0xff000000.toInt(), 0.80f)

        val view = viewHolder.view
        view.findViewById<View>(R.id.details_overview_actions_background).setBackgroundColor(vibrant)
        view.findViewById<View>(R.id.details_frame).setBackgroundColor(detailsBgDarkColor)
        view.findViewById<View>(R.id.rental_price_layout).setBackgroundColor(vibrant)
        // enableParallax() may throw a NullPointerException; it is ignored
        try {
            controller.enableParallax()
        } catch (e: NullPointerException) {
        }

        // This runs after the guarded parallax call, so the solid background color is still set
        // when enableParallax throws.
        controller.setSolidColor(detailsBgColor)
    }
}
