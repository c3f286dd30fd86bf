package dk.torletro.ott.leanback.ui.item_decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a grid with spanCount columns: a margin between columns and between rows,
 * none on the outer edges.
 */
class GridMarginItemDecoration(private val margin: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        outRect.left = column * margin / spanCount
        outRect.right = margin - (column + 1) * margin / spanCount
        if (position >= spanCount) outRect.top = margin
    }
}
