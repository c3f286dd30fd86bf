/*
 * Lets a delegation adapter show ChannelPageHeader items: isForViewType claims them,
 * onCreateViewHolder builds a ChannelPageHeaderView in code from the parent's context, and
 * onBindViewHolder hands the header to the holder.
 */
package dk.torletro.ott.leanback.channels.page.adapter

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate

import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader
import dk.torletro.ott.leanback.channels.page.view.ChannelPageHeaderView
import dk.torletro.ott.leanback.channels.page.viewholder.ChannelPageHeaderViewHolder

class ChannelPageHeaderAdapterDelegate :
    AbsListItemAdapterDelegate<ChannelPageHeader, Any, ChannelPageHeaderViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is ChannelPageHeader
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChannelPageHeaderViewHolder {
        return ChannelPageHeaderViewHolder(
            ChannelPageHeaderView(parent.context)
        )
    }

    override fun onBindViewHolder(
        item: ChannelPageHeader,
        holder: ChannelPageHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even a partial change rebinds the whole header.
        holder.bind(item)
    }
}
