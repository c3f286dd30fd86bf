/*
 * Draws page-link content as a ButtonCardView that shows only the link's title.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.ButtonCardView

/** Page link cards: a plain card with the link's title. */
class PageLinkCardPresenter(val context: Context) : Presenter() {

    /**
     * Cards are built from the presenter's own context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ButtonCardView(context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val cardView = viewHolder.view as ButtonCardView
        // An item that is not a Content fails this cast.
        val pageLink = (item as Content<*>).asPageLink()
        // Clears the logo first, since a recycled card may still show an image from an earlier
        // binding.
        cardView.binding.logo.clearImage()
        cardView.setText(pageLink.title)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Do nothing.
    }
}
