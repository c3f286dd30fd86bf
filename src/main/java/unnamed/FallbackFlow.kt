package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import dk.torletro.ott.leanback.browse.content.RowsViewModel
import dk.torletro.ott.leanback.browse.fallback.FallbackGridView

/**
 * Presents the fallback channels as one grid; dispatch tells whether the grid's first line is
 * selected, showMore runs once the channels are bound.
 */
class FallbackFlow(val dispatch: (Boolean) -> Unit, val showMore: () -> Unit) : Presenter() {
    var gridView: FallbackGridView? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(FallbackGridView(parent.context).also { gridView = it; it.onFirstRowSelectedCallback = dispatch })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as FallbackGridView).setDataModel(item as RowsViewModel.ContentItems)
        showMore()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
