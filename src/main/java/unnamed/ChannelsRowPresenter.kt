package unnamed

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

/** The channel row of the player controls; keeps the grid of the bound row for scrolling to a channel. */
class ChannelsRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {
    var gridView: HorizontalGridView? = null

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        gridView = (holder as ViewHolder).gridView
    }
}
