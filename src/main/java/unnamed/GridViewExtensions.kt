package unnamed

import android.view.View
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onTop each time a selected child has been laid out: true while the selected child's top
 * edge stays within topLimit pixels of the grid's top (or nothing is selected), false below it.
 */
fun BaseGridView.onChildViewHolderSelectedAndPositioned(topLimit: Int, onTop: (Boolean) -> Unit) {
    addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelectedAndPositioned(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            onTop(child == null || child.itemView.top <= topLimit)
        }
    })
}

/**
 * Sets the view's top padding in pixels: the search page passes the top bar's topLimit, the space its
 * content keeps clear at the top, as the apps grid pads itself by it.
 */
infix fun View.setHeight(height: Int) {
    setPadding(paddingLeft, height, paddingRight, paddingBottom)
}
