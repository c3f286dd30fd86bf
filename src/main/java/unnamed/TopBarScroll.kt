package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Sets only the top padding of view, keeping the other sides. */
fun setTopPadding(top: Int, view: View) {
    view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
}

/**
 * The grid starts below the top bar (topLimit) and, on every scroll, reports the adapter position
 * of its first visible child; force is true when that is the first item, so the top bar comes back
 * whatever its state.
 */
fun RecyclerView.setupTopBarScroll(topLimit: Int, onScrolled: (savedIndex: Int, force: Boolean) -> Unit) {
    setTopPadding(topLimit, this)
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val first = recyclerView.getChildAt(0) ?: return
            val index = recyclerView.getChildAdapterPosition(first)
            if (index != RecyclerView.NO_POSITION) onScrolled(index, index == 0)
        }
    })
}
