/*
 * Adapter delegate for section headers. It builds a ChannelShopHeaderView for each holder and
 * binds the item to it.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.model.ChannelType
import dk.torletro.ott.leanback.channelshop.view.ChannelShopHeaderView
import dk.torletro.ott.leanback.channelshop.viewholder.HeaderViewHolder

class HeaderAdapterDelegate : AbsListItemAdapterDelegate<ChannelListItem, ChannelListItem, HeaderViewHolder>() {


    /**
     * Headers get no selection or click listeners, unlike the channel and package delegates.
     */
    override fun onCreateViewHolder(parent: ViewGroup): HeaderViewHolder =
        HeaderViewHolder(ChannelShopHeaderView(parent.context))

    override fun isForViewType(
        item: ChannelListItem,
        items: MutableList<ChannelListItem>,
        position: Int
    ): Boolean = item.itemType == ChannelType.HEADER

    override fun onBindViewHolder(
        item: ChannelListItem,
        holder: HeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
