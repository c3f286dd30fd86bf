package unnamed

import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment

/** Moving through the player's rows keeps the controls up for another five seconds. */
class ItemSelectedListener(private val fragment: PlayerControllerFragment) : OnItemViewSelectedListener {
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?,
    ) {
        PlayerController.restartHideTimer(fragment.controlsHelper)
    }
}
