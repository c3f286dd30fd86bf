/*
 * Renders each Content item on the channel page as a ChannelBannerView: the content becomes a
 * ChannelPackage at bind time, and every new holder gets the same click callback, which receives
 * that package.
 */
package dk.torletro.ott.leanback.channels.page.adapter

import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.channels.page.view.ChannelBannerView
import dk.torletro.ott.leanback.channels.page.viewholder.ChannelPageItemViewHolder
import dk.torletro.ott.leanback.core.model.Content

class ChannelPageItemAdapterDelegate(
    private val clickListener: (channelPackage: ChannelPackage) -> Unit
) : AbsListItemAdapterDelegate<Content<*>, Any, ChannelPageItemViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // Matches any Content whatever its type argument.
        return item is Content<*>
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChannelPageItemViewHolder {
        return ChannelPageItemViewHolder(
            ChannelBannerView(parent.context),
            clickListener
        )
    }

    override fun onBindViewHolder(
        item: Content<*>,
        holder: ChannelPageItemViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, and each bind passes the item's asChannelPackage() result, so the
        // holder works only with a ChannelPackage.
        holder.bind(item.asChannelPackage())
    }

}
