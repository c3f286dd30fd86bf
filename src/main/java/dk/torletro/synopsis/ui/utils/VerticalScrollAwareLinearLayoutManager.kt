/*
 * Gives a vertical list a scroll offset built from item heights remembered across layouts. Each
 * completed layout records the decorated height of every visible item by its position. The offset
 * is the sum of the recorded heights above the first visible item, plus how far that item is
 * scrolled past the top.
 */
package dk.torletro.synopsis.ui.utils

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class VerticalScrollAwareLinearLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    private val childHeights = mutableMapOf<Int, Int>()

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val position = getPosition(child)
            val height = getDecoratedMeasuredHeight(child)
            childHeights[position] = height
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val child = getChildAt(0) ?: return 0

        val firstPosition = getPosition(child)
        var scrollOffset = 0
        for (i in 0 until firstPosition) {
            // Positions that were never laid out count as 0. For example, heights of 100 and 120
            // for positions 0 and 1, with the first child at position 2 and a top of -30, give an
            // offset of 250.
            scrollOffset += childHeights[i] ?: 0
        }
        scrollOffset -= getDecoratedTop(child)
        return scrollOffset
    }
}
