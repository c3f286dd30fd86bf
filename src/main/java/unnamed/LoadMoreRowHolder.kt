/*
 * Hosts a LoadingView as a full-width, wrap-height row with a 16dp top margin. Binding only sets
 * its content description.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.loading.LoadingView
import kotlinx.coroutines.flow.MutableSharedFlow

class LoadMoreRowHolder(context: Context, val eventFlow: MutableSharedFlow<UIEvent>) : BaseViewHolder(LoadingView(context)) {

    val loadingView: LoadingView = itemView as LoadingView

    init {
        loadingView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 16.dp
        }
    }

    override fun bind(dataModel: ObservableItem) {
        (dataModel as LoadMoreRowModel).apply {
            loadingView.contentDescription = "LoadMoreRow"
        }
    }
}
