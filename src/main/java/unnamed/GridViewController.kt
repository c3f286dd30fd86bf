package unnamed

import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView

/**
 * Maps each playback callback onto one grid window, alignment, prefetch or selection setting.
 */
class GridViewController(private val gridView: BaseGridView) : PlaybackListener {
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
        gridView.p0(endPos)
    }

    override fun onError(alphaListener: AlphaListener) {
        // A new wrapper around the given listener is created on every call.
        val listener = SelectionListener(alphaListener)
        gridView.setOnChildViewHolderSelectedListener(listener)
    }

    private class SelectionListener(private val listener: AlphaListener) : GridItemCallbacks() {
        override fun onViewSelected(parent: BaseGridView, view: RecyclerView.b0?, endPos: Int, position: Int) {
            // Position -1 is skipped and never reaches the listener.
            if (endPos != -1) {
                listener.onItemSelected(endPos)
            }
        }
    }
}
