package unnamed

import android.view.View
import androidx.leanback.widget.Action
import androidx.leanback.widget.ObjectAdapter

/**
 * Click on one action button of the controls bar: the controls stay up for another five seconds and
 * the action at [index] goes to the controller's item callback.
 */
class ActionClickListener(
    private val presenter: PlayerController,
    private val adapter: ObjectAdapter,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        PlayerController.restartHideTimer(presenter)
        val item = adapter.get(index)
        (item as? ListItem)?.let { presenter.onThumbnailSelected(it) }
        (item as? Action)?.let { presenter.onActionClicked(it) }
    }
}
