/*
 * Grid where, while a focused cell is selected, D-pad presses move that cell within the adapter's
 * list instead of moving focus. Unselected cells keep normal focus search, and the bounds checks
 * assume six columns, matching the fragment.
 */
package dk.torletro.ott.leanback.channels.sorting

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView
import kotlin.math.max
import kotlin.math.min

class EditableVerticalGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : VerticalGridView(context, attrs, defStyle) {
    override fun focusSearch(focused: View, direction: Int): View {
        // Every selected case returns the same view, because the item itself travels. Presses are
        // ignored while an item animation runs.
        if (focused.isSelected) {
            val from = getChildAdapterPosition(focused)
            if (itemAnimator?.isRunning == false) {
                if (direction == View.FOCUS_UP) {
                    // Example: position 4 has no row above it, since 4 - 6 < 0.
                    val to = from - 6
                    if (to < 0) {
                        return focused
                    }
                } else if (direction == View.FOCUS_DOWN) {
                    val to = from + 6
                    val adapter = checkNotNull(adapter)
                    if (to > (adapter.itemCount - 1)) {
                        return focused
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    // The left edge is any position in column 0, such as 0, 6 or 12.
                    if ((from % 6) <= 0) {
                        return focused
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    // Moving right is blocked at column 5 and at the last item of a partial row.
                    if ((from % 6) >= 5) {
                        return focused
                    }

                    val adapter = checkNotNull(adapter)
                    if (from >= adapter.itemCount - 1) {
                        return focused
                    }
                }

                val to = when (direction) {
                    View.FOCUS_UP -> from - 6
                    View.FOCUS_DOWN -> from + 6
                    View.FOCUS_LEFT -> from - 1
                    View.FOCUS_RIGHT -> from + 1
                    else -> {
                        return focused
                    }
                }

                moveItem(from, to)
            }
            return focused
        }

        return super.focusSearch(focused, direction)
    }

    /**
     * Changes AllowedChannelAdapter.channelItems directly, and that is the list saveChannelOrder
     * reads.
     */
    fun moveItem(from: Int, to: Int) {
        val adapter = adapter as AllowedChannelAdapter
        if (from != to) {
            // Remove the entry from its old location
            var entry = adapter.channelItems.removeAt(from)

            // Insert the new entry into the new location
            adapter.channelItems.add(to, entry)

            // Notify the view and adapter that an item moved
            adapter.notifyItemMoved(from, to)

            // Rebind every item between the old and the new location
            val start = min(from, to)
            // Example: moving 2 to 8 rebinds positions 2 through 8, seven items, so their display
            // matches the shifted list.
            val end = max(from, to)
            val itemCount = (end - start) + 1
            adapter.notifyItemRangeChanged(start, itemCount)
        }
    }
}
