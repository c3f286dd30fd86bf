/*
 * Builds focusable AppCardView cards and, on bind, fills each with an AppItem's banner and label
 * and hooks its clicks to the two callbacks, which the owner may set at any time after
 * construction. Unbinding drops the card's listeners, so a card out of use keeps no reference to
 * the app it last showed.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import dk.torletro.ott.leanback.browse.externalapps.row.AppCardView

/** Presents installed apps as banner cards; a click goes to onItemClicked, a long click to onItemLongClicked. */
class AppPresenter(val context: Context) : Presenter() {
    var onItemClicked: ((AppItem) -> Unit)? = null
    var onItemLongClicked: ((AppItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(AppCardView(context).apply {
        isFocusable = true
        setOnFocusChangeListener { _, hasFocus -> setFocused(hasFocus) }
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val card = viewHolder.view as AppCardView
        val app = item as? AppItem ?: return
        card.thumbnailView.setImageDrawable(app.banner)
        card.titleView.text = app.label
        card.setOnClickListener { onItemClicked?.invoke(app) }
        // The long click counts as handled only when onItemLongClicked is set; if it is null,
        // invoke yields null, the listener returns false and the view's default long-click
        // handling runs.
        card.setOnLongClickListener { onItemLongClicked?.invoke(app) != null }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
        viewHolder.view.setOnLongClickListener(null)
    }
}
