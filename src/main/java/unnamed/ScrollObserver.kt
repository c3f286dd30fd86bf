package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Runs [onScroll] each time the list scrolls. */
class ScrollObserver(private val onScroll: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        onScroll()
    }
}
