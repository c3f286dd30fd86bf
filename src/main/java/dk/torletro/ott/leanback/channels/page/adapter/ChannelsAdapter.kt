/*
 * Holds the channel page list as Any items, diffs each new list on a background thread with
 * ChannelsPageDiffItemCallback, and gives each item to the first registered delegate that claims
 * it.
 */
package dk.torletro.ott.leanback.channels.page.adapter

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.AsyncListDifferDelegationAdapter

import dk.torletro.ott.leanback.channels.page.misc.ChannelsPageDiffItemCallback

class ChannelsAdapter(
    delegates: List<AdapterDelegate<List<Any>>>
) : AsyncListDifferDelegationAdapter<Any>(ChannelsPageDiffItemCallback()) {

    init {
        delegates.forEach { delegatesManager.addDelegate(it) }
    }
}
