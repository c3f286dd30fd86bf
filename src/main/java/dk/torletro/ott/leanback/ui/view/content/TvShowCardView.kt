/*
 * Binds a show-style card for TV shows, watch-next items, episodes and global search items, and
 * throws for any other content. TV shows and watch-next items show the badge gradient only when a
 * badge URL is present. Watch-next items also drive the progress bar and, if they have no badge
 * URL, try another installed app's icon as the badge.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import androidx.core.view.isVisible
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.core.model.Content
import unnamed.setVisible

class TvShowCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseContentCardView(context, attrs, defStyleAttr) {

    public override fun bindContent(content: Content<*>) {
        when {
            content.isTvShow() -> {
                val tvShow = content.asTvShow()
                badgeGradient.setVisible(tvShow.badgeImageUrl.isNotEmpty())
                loadMainImageResized(R.dimen.card_default_width, tvShow.coverImageUrl)
                loadBadgeImage(tvShow.badgeImageUrl)
            }
            content.isWatchNextItem() -> {
                val entertainmentItem = content.asWatchNextItem()
                badgeGradient.setVisible(entertainmentItem.badgeImageUrl.isNotEmpty())
                loadMainImageResized(R.dimen.card_default_width, entertainmentItem.coverImageUrl)
                // The old badge is cleared first, because when neither the URL branch nor the
                // app-icon branch sets one, a recycled view would otherwise keep the previous
                // item's badge.
                clearBadgeImage()
                if (entertainmentItem.badgeImageUrl.isNotEmpty()) {
                    loadBadgeImage(entertainmentItem.badgeImageUrl)
                } else if (context.applicationContext.packageName != entertainmentItem.packageName) {
                    try {
                        val appIcon = context.packageManager.getApplicationIcon(entertainmentItem.packageName)
                        badgeImage.setImageDrawable(appIcon)
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The app is not available, so the badge stays cleared.
                    }
                }
                // A percent of 0 hides the bar, and any positive value, say 40, shows it filled to
                // that value.
                progressBar.isVisible = entertainmentItem.getProgressPercent() > 0
                progressBar.setProgress(entertainmentItem.getProgressPercent())
            }
            // A MovieInfo that is not an episode fails this check and falls through to the later
            // branches, which throw unless it is also a global search item.
            content.isMovieInfo() && content.asMovieInfo().isEpisode -> {
                val episode = content.asMovieInfo()
                loadMainImageResized(R.dimen.card_default_width, episode.coverImageUrl)
                loadBadgeImage(episode.badgeImageUrl)
            }
            content.isGlobalSearchItem() -> {
                val globalSearchItem = content.asGlobalSearchItem()
                loadMainImage(globalSearchItem.coverImageUrl)
                loadBadgeImage(globalSearchItem.badgeImageUrl)
            }
            else -> throw IllegalArgumentException("Unsupported content: $content")
        }
    }

    override fun unbind() = clearBadgeImage()
}
