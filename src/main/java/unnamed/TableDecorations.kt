package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [layerDrawable] as a line under each row of a table. With emptyDivider the last row gets
 * no line, so a nested table does not close with one.
 */
class DividerDecoration(
    private val layerDrawable: Drawable,
    private val emptyDivider: Boolean
) : RecyclerView.ItemDecoration() {

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && !(emptyDivider && position == count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) layerDrawable.intrinsicHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            layerDrawable.setBounds(child.left, child.bottom, child.right, child.bottom + layerDrawable.intrinsicHeight)
            layerDrawable.draw(c)
        }
    }
}

/** Leaves [spacingSize] between the columns of a grid of [spanCount] columns. */
class SpacingDecoration(private val spanCount: Int, private val spacingSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * spacingSize / spanCount
        outRect.right = spacingSize - (column + 1) * spacingSize / spanCount
    }
}

/** A list inside another scrolling list: it does not scroll or pass on scrolling itself. */
fun setScrollEnabled(view: RecyclerView, enabled: Boolean) {
    view.isNestedScrollingEnabled = enabled
    view.overScrollMode = if (enabled) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
}
