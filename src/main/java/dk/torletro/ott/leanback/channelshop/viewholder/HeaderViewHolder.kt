/*
 * Wraps a channel-shop header view for a RecyclerView and hands the bound item to it. In init its
 * layout params are set once to full span at match-parent width, so a StaggeredGridLayoutManager
 * gives the header a whole row across all columns.
 */
package dk.torletro.ott.leanback.channelshop.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.view.ChannelShopHeaderView

class HeaderViewHolder(val view: ChannelShopHeaderView) : RecyclerView.ViewHolder(view) {
    init {
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams
    }

    fun bind(item: ChannelListItem) {
        view.setChannelListItem(item)
    }
}
