package dk.torletro.ott.leanback.channels.page.viewholder

import androidx.recyclerview.widget.RecyclerView

import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader
import dk.torletro.ott.leanback.channels.page.view.ChannelPageHeaderView

/**
 * ViewHolder for the [ChannelPageHeader] list item.
 *
 * @param view ([ChannelPageHeaderView]) instance for the viewHolder.
 */
class ChannelPageHeaderViewHolder(val view: ChannelPageHeaderView) :
    RecyclerView.ViewHolder(view) {
    /**
     * Binds [ChannelPageHeader] to the view.
     *
     * @param channelsPageHeader ([ChannelPageHeader]) model to show.
     */
    fun bind(channelsPageHeader: ChannelPageHeader) {
        // Binding is only this assignment, so a recycled holder shows the new header by
        // overwriting the previous one.
        view.setChannelsPageHeader(channelsPageHeader)
    }
}
