/*
 * Presents watch-next content as compact TV show cards of one fixed size. On bind it sets a
 * long-press listener that passes the item and the pressed view to callback.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView
import dk.torletro.ott.leanback.ui.view.content.TvShowCardView

/** Cards for watch-next items; a long press hands the item to [callback]. */
class WatchNextCardPresenter(
    private val context: Context,
    private val canChangeSubHeaderVisibility: Boolean,
    private val cardSize: CardSize
) : ContentCardPresenter(context) {

    /**
     * It is read when the press happens, not at bind time, so a callback set after the cards are
     * bound still works. While it is null, long presses are left unhandled.
     */
    var callback: ((WatchNextItem, View) -> Unit)? = null

    override fun createCardView(): BaseContentCardView =
        TvShowCardView(ContextThemeWrapper(context, R.style.Theme_TorleTro_CompactCards)).apply {
            size = cardSize
            this.canChangeSubHeaderVisibility = this@WatchNextCardPresenter.canChangeSubHeaderVisibility
            // The sub-header starts hidden when the card may change its visibility itself, and
            // shown otherwise.
            setSubHeaderVisibility(!this@WatchNextCardPresenter.canChangeSubHeaderVisibility)
        }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val content = item as Content<*>
        viewHolder.view.setOnLongClickListener { view ->
            val current = callback
            // Returning false for content that is not a watch-next item, or when there is no
            // callback, leaves the long press unconsumed.
            if (current != null && content.isWatchNextItem()) {
                current(content.asWatchNextItem(), view)
                true
            } else {
                false
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Clearing the listener stops a recycled view from keeping the previous item's closure.
        viewHolder.view.setOnLongClickListener(null)
        super.onUnbindViewHolder(viewHolder)
    }
}
