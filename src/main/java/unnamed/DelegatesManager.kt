package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The delegates of ChannelPageAdapter in the order added; the view type is the index of the first
 * delegate that claims the item.
 */
class DelegatesManager {
    private val delegates = mutableListOf<ItemDelegate>()

    fun addDelegate(delegate: ItemDelegate) {
        delegates.add(delegate)
    }

    fun getItemViewType(item: Any, items: List<Any>): Int {
        val index = delegates.indexOfFirst { it.isForViewType(item, items) }
        check(index >= 0) { "No delegate for item $item" }
        return index
    }

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].createViewHolder(parent)

    fun bindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        delegates[holder.itemViewType].bindViewHolder(item, holder, payloads)
    }
}
