/*
 * A Leanback presenter that makes a ShortcutCardView for each view holder and fills its logo and
 * title from either a Shortcut2 or a Shortcut. Items of other types leave the card as it was, and
 * unbinding does nothing.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import dk.torletro.androidtv.configuration.shortcut.Shortcut2
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.ott.leanback.browse.shortcut.ShortcutCardView

/**
 * Presenter for shortcut cards.
 */
class ShortcutPresenter(val context: Context) : Presenter() {

    /**
     * parent is not used; the card is built with the presenter's own context.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        return Presenter.ViewHolder(ShortcutCardView(context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // A null holder or null view returns early; a view of any other class fails the cast.
        val cardView = viewHolder?.view as ShortcutCardView? ?: return
        when {
            // Shortcut2 gives label for the title and Shortcut gives title; both load iconUrl into
            // the logo through ImageLoader.
            item is Shortcut2 -> {
                cardView.binding.apply {
                    ImageLoader.loadImage(logo, item.iconUrl)
                    title.text = item.label
                }
            }
            item is Shortcut -> {
                cardView.binding.apply {
                    ImageLoader.loadImage(logo, item.iconUrl)
                    title.text = item.title
                }
            }
        }
    }

    /**
     * Nothing is cleared here, so a recycled card keeps its previous logo and title until it is
     * bound again.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
    }
}
