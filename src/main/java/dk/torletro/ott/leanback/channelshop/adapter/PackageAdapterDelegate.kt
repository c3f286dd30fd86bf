/*
 * Adapter delegate for package rows. It accepts items whose type counts as a package, builds a
 * ChannelShopLargeItemView for each holder along with the constructor's selection and click
 * callbacks, and binds the item on every bind.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.view.ChannelShopLargeItemView
import dk.torletro.ott.leanback.channelshop.viewholder.PackageViewHolder

class PackageAdapterDelegate(
    private val selectedListener: (listItem: ChannelListItem?) -> Unit,
    private val clickedListener: (listItem: ChannelListItem, itemPosition: Int) -> Unit
) : AbsListItemAdapterDelegate<ChannelListItem, ChannelListItem, PackageViewHolder>() {

    /**
     * The callbacks have the same signatures as in ChannelAdapterDelegate, so one handler pair can
     * serve both kinds of row.
     */
    override fun onCreateViewHolder(parent: ViewGroup): PackageViewHolder =
        PackageViewHolder(
            ChannelShopLargeItemView(parent.context),
            selectedListener, clickedListener
        )

    override fun isForViewType(
        item: ChannelListItem,
        items: MutableList<ChannelListItem>,
        position: Int
    ): Boolean = item.itemType.isPackage()

    override fun onBindViewHolder(
        item: ChannelListItem,
        holder: PackageViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind fully refreshes the row.
        holder.bind(item)
    }
}
