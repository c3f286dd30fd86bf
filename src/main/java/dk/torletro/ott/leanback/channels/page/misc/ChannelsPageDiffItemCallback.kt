/*
 * Tells the async list differ which channel page items match: Content by id, headers by title, and
 * items of different kinds never. Matched items are then compared with equals to decide whether to
 * rebind.
 */
package dk.torletro.ott.leanback.channels.page.misc

import androidx.recyclerview.widget.DiffUtil

import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader
import dk.torletro.ott.leanback.core.model.Content

class ChannelsPageDiffItemCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is Content<*> && newItem is Content<*>) {
            return oldItem.id == newItem.id
        } else if (oldItem is ChannelPageHeader && newItem is ChannelPageHeader) {
            return oldItem.title == newItem.title
        } else false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

}
