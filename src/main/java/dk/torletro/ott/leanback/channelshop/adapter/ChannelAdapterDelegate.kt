/*
 * Adapter delegate that claims every list item whose type counts as a channel, creates a
 * ChannelShopSmallItemView for each new holder and binds the item to it. The selection and click
 * callbacks given to the constructor are passed to every holder, so all channel rows report to the
 * same listeners.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.view.ChannelShopSmallItemView
import dk.torletro.ott.leanback.channelshop.viewholder.ChannelViewHolder

class ChannelAdapterDelegate(
    private val selectedListener: (listItem: ChannelListItem?) -> Unit,
    private val clickedListener: (listItem: ChannelListItem, itemPosition: Int) -> Unit
) : AbsListItemAdapterDelegate<ChannelListItem, ChannelListItem, ChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ChannelViewHolder =
        ChannelViewHolder(
            ChannelShopSmallItemView(
                parent.context
            ),
            selectedListener,
            clickedListener
        )

    override fun isForViewType(
        item: ChannelListItem,
        items: MutableList<ChannelListItem>,
        position: Int
    ): Boolean = item.itemType.isChannel()

    override fun onBindViewHolder(
        item: ChannelListItem,
        holder: ChannelViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every rebind is a full bind.
        holder.bind(item)
    }
}
