package unnamed

import androidx.leanback.widget.DiffCallback

/** Compares the rows of the player controls by identity, then by equality. */
class ControlsRowDiffCallback : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
