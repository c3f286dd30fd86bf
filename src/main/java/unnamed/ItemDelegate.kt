package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One view type of ChannelPageAdapter: claims the items it shows, creates and binds their holders.
 */
abstract class ItemDelegate {

    abstract fun isForViewType(item: Any, items: List<Any>): Boolean

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>)
}
