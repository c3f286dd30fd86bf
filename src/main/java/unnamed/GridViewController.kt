package unnamed

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/**
 * Maps each playback callback onto one grid window, alignment, prefetch or selection setting.
 */
class GridViewController(val gridView: BaseGridView) : PlaybackListener {
    override fun onPlaybackStart() {
        gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE)
    }

    override fun onBufferStart(bufferEndPos: Int) {
        gridView.setWindowAlignmentOffset(bufferEndPos)
    }

    override fun onBufferEnd(bufferEndPos: Int) {
        // The buffer end position is reused directly as the prefetch item count.
        gridView.setInitialPrefetchItemCount(bufferEndPos)
    }

    override fun onPlaybackPause() {
        gridView.setWindowAlignmentOffsetPercent(0f)
    }

    override fun onPlaybackStop() {
        gridView.setItemAlignmentOffsetPercent(0f)
    }

    override fun onSeek(endPos: Int) {
        gridView.setSelectedPosition(endPos)
    }

    override fun onError(alphaListener: AlphaListener) {
        // A new wrapper around the given listener is created on every call.
        val listener = SelectionListener(alphaListener)
        gridView.setOnChildViewHolderSelectedListener(listener)
    }

    /**
     * Tells the listener every scroll state change of the grid with its selected position and its
     * vertical scroll offset.
     */
    fun focusScrollListener(listener: (newState: Int, position: Int, offset: Int) -> Unit) {
        gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                listener(newState, gridView.selectedPosition, recyclerView.computeVerticalScrollOffset())
            }
        })
    }

    /** Tells [callback] each time another child becomes the selected one. */
    fun setCallback(callback: OnChildViewHolderSelectedListener) {
        gridView.setOnChildViewHolderSelectedListener(callback)
    }

    fun select(position: Int) {
        gridView.setSelectedPosition(position)
    }

    /**
     * Keeps the focus in the row at its ends: left on the first item and right on the last item
     * are consumed instead of moving the focus out of the row.
     */
    fun filterDpadKeys() {
        gridView.setOnKeyInterceptListener { event ->
            val last = (gridView.adapter?.itemCount ?: 0) - 1
            event.action == android.view.KeyEvent.ACTION_DOWN &&
                ((event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT && gridView.selectedPosition <= 0) ||
                    (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT && gridView.selectedPosition >= last))
        }
    }

    private class SelectionListener(private val listener: AlphaListener) : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView, view: RecyclerView.ViewHolder?, endPos: Int, position: Int) {
            // Position -1 is skipped and never reaches the listener.
            if (endPos != -1) {
                listener.onItemSelected(endPos)
            }
        }
    }
}
