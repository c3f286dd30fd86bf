/*
 * Renders each leanback Action of the player's control bar as an ImageButton with no background,
 * showing the action's icon and using label1 as its content description.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageButton
import androidx.leanback.widget.Action
import androidx.leanback.widget.Presenter

/** One button of the player's controls bar, drawn from a leanback [Action]'s icon and label. */
class PlayerActionPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ImageButton(parent.context).apply { background = null })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val action = item as Action
        (viewHolder.view as ImageButton).apply {
            setImageDrawable(action.icon)
            contentDescription = action.label1
        }
    }

    /**
     * Dropping the drawable on unbind keeps a recycled button from holding the previous action's
     * icon.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageButton).setImageDrawable(null)
    }
}
