/*
 * Maps each list item to a view type and builds the matching holder: age-limit rows and info rows
 * each get their own holder. It also exposes the event flow given at construction.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class ContentAdapter(
    val eventFlow: MutableSharedFlow<UIEvent>
) : ItemAdapter() {

    override fun getItemViewType(position: Int): Int {
        // Any other item type maps to -1, which onCreateViewHolder rejects by throwing
        // IllegalStateException.
        return when (getItem(position)) {
            is AgeLimitRow -> VIEW_TYPE_AGE_LIMIT
            is InfoRow -> VIEW_TYPE_INFO
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AGE_LIMIT -> AgeLimitViewHolder(parent.context)
            VIEW_TYPE_INFO -> InfoViewHolder(parent.context)
            else -> error("Unsupported viewType=$viewType !")
        }
    }

    companion object {

        private const val VIEW_TYPE_AGE_LIMIT = 0
        private const val VIEW_TYPE_INFO = 1
    }
}
