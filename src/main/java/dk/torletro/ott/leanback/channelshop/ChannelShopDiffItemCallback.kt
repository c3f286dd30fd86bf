/*
 * Tells DiffUtil how to match and compare channel list rows: rows are the same item when their
 * hashId matches. Header rows compare by title, and channel rows compare by product code,
 * selection and processing state.
 */
package dk.torletro.ott.leanback.channelshop

import androidx.recyclerview.widget.DiffUtil
import dk.torletro.ott.leanback.channelshop.model.ChannelType

class ChannelShopDiffItemCallback : DiffUtil.ItemCallback<ChannelListItem>() {

    override fun areItemsTheSame(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {
        return oldItem.hashId == newItem.hashId
    }

    override fun areContentsTheSame(oldItem: ChannelListItem, newItem: ChannelListItem): Boolean {

        // A row whose type changed always counts as changed.
        if (oldItem.itemType != newItem.itemType) {
            return false
        }

        return if (oldItem.itemType == ChannelType.HEADER) {
            oldItem.headerTitle == newItem.headerTitle
        } else {
            oldItem.channel.productCode == newItem.channel.productCode &&
                    oldItem.channel.isSelected == newItem.channel.isSelected &&
                    oldItem.channel.isProcessing == newItem.channel.isProcessing
        }
    }
}
