package dk.torletro.ott.leanback.search

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*
 * GridLayoutManager that reports every failed focus search to focusSearchListener
 * before falling back to the default handling.
 */
class SearchLayoutManager(
    context: Context,
    spanCount: Int,
    private val focusSearchListener : (View,Int) -> Unit
) : GridLayoutManager(context, spanCount) {

    override fun onFocusSearchFailed(
        focused: View,
        focusDirection: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): View? {
       // The listener runs on every failed focus search, but its outcome is discarded. The result
       // is always the default GridLayoutManager handling.
       focusSearchListener.invoke(focused,focusDirection)

        return super.onFocusSearchFailed(focused, focusDirection, recycler, state)
    }
}
