/*
 * Leanback calls onItemClicked for each click in the rows this is set on. Only Content items that
 * are channel packages reach the view model; any other item or a null one is ignored.
 */
package unnamed

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment

/** A click on a card of the player's channel row switches playback to that channel. */
class ItemClickedListener(private val fragment: PlayerControllerFragment) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        // The is-check rejects null and smart-casts item, so asChannelPackage runs only after
        // isChannelPackage returned true.
        if (item is Content<*> && item.isChannelPackage()) {
            fragment.viewModel.updateFromChannelPackage(item.asChannelPackage())
        }
    }
}
