/*
 * RecyclerView delegate for ChannelPageHeader items. It claims those items by type, builds a
 * ChannelPageHeaderView inside a matching view holder, and on binding passes the header model to
 * that view.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader
import dk.torletro.ott.leanback.channels.page.view.ChannelPageHeaderView
import dk.torletro.ott.leanback.channels.page.viewholder.ChannelPageHeaderViewHolder

class ChannelPageHeaderDelegate : ItemDelegate() {

    override fun isForViewType(item: Any, items: List<Any>) = item is ChannelPageHeader

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val view = ChannelPageHeaderView(context)
        return ChannelPageHeaderViewHolder(view)
    }

    override fun bindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The casts rely on isForViewType having routed only ChannelPageHeader items, with holders
        // made by createViewHolder; any other pair throws ClassCastException.
        val channelsPageHeaderModel = item as ChannelPageHeader
        val pageHeaderViewHolder = holder as ChannelPageHeaderViewHolder
        pageHeaderViewHolder.view.setChannelsPageHeader(channelsPageHeaderModel)
    }
}
