/*
 * A RecyclerView list adapter in which each holder subscribes to the model it is bound to and
 * redraws its view whenever that model notifies. A click passes the bound model to the callback,
 * and diffing matches items by identity and their contents by equality.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.synopsis.ui.rows.tab.item.TabSelectorItemView

/**
 * The tabs of TabSelectorView: each tab is drawn again when its model changes (notifyChanged), and
 * a clicked tab's model goes to itemClickCallback.
 */
internal class TabSelectorAdapter : ListAdapter<ObservableItem, TabSelectorAdapter.Holder>(SameItem) {

    var itemClickCallback: EventCallback<ObservableItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TabSelectorItemView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The cast requires every submitted item to be a TabSelectorItemDataModel; any other
        // ObservableItem throws here.
        holder.bind(item as TabSelectorItemDataModel)
        holder.itemView.setOnClickListener { itemClickCallback?.accept(item) }
    }

    internal class Holder(private val view: TabSelectorItemView) : RecyclerView.ViewHolder(view) {
        private var item: TabSelectorItemDataModel? = null
        /**
         * One lambda instance per holder, so the very same reference can be removed from the old
         * model when the holder is rebound.
         */
        private val redraw: () -> Unit = { item?.let { view.setDataModel(it) } }

        fun bind(item: TabSelectorItemDataModel) {
            // Unsubscribing first keeps a recycled holder from redrawing for the model it showed
            // before.
            this.item?.removeObserver(redraw)
            this.item = item
            item.observe(redraw)
        }
    }

    private object SameItem : DiffUtil.ItemCallback<ObservableItem>() {
        override fun areItemsTheSame(oldItem: ObservableItem, newItem: ObservableItem): Boolean = oldItem === newItem

        override fun areContentsTheSame(oldItem: ObservableItem, newItem: ObservableItem): Boolean = oldItem == newItem
    }
}
