package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.androidtv.sidebar.ui.UIEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * The sidebar list's adapter. View types: 0 simple item (a tile of one column, icon above title),
 * 1 channel shop item, 2 item with its latest content, 3 divider, 4 notification, 5 rental movie.
 * Each row shows its title and icon; a click hands the item to [onItemClick].
 */
class SidebarAdapter(
    private val inflater: LayoutInflater,
    private val events: SharedFlow<UIEvent>,
) : RecyclerView.Adapter<SidebarAdapter.ItemHolder>() {

    var onItemClick: EventCallback<ObservableItem>? = null
    private var items: List<SidebarItem> = emptyList()

    fun setItems(items: List<SidebarItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SimpleItemDataModel -> 0
        is ChannelShopItemDataModel -> 1
        is ContentItemDataModel -> 2
        is SectionDividerItem -> 3
        is NotificationItem -> 4
        else -> 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(if (viewType == 3) View(parent.context).apply { minimumHeight = 1.dp }
        else TextView(parent.context).apply { isFocusable = true; setPadding(12.dp, 12.dp, 12.dp, 12.dp) })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView as? TextView ?: return
        val (title, icon) = when (item) {
            is SimpleItemDataModel -> item.title to item.iconResId
            is ChannelShopItemDataModel -> item.title to item.iconResId
            is ContentItemDataModel -> item.title to item.iconRes
            is NotificationItem -> item.notification.title to 0
            is RentalItemDataModel -> item.title to 0
            else -> "" to 0
        }
        view.text = title
        // A simple item is a tile of one column (SidebarView): its icon above its centred title,
        // so the title keeps the column's width; the other rows put the icon before the title.
        if (item is SimpleItemDataModel) {
            view.gravity = Gravity.CENTER_HORIZONTAL
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
        } else view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        view.setOnClickListener { onItemClick?.accept(item) }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
}
