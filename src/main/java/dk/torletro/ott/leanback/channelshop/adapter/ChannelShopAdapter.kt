/*
 * List adapter that diffs ChannelListItem lists on a background thread using
 * ChannelShopDiffItemCallback, then sends each item to whichever registered delegate accepts its
 * type.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.AsyncListDifferDelegationAdapter
import dk.torletro.ott.leanback.channelshop.ChannelListItem
import dk.torletro.ott.leanback.channelshop.ChannelShopDiffItemCallback

class ChannelShopAdapter(delegates: List<AdapterDelegate<List<ChannelListItem>>>) :
    AsyncListDifferDelegationAdapter<ChannelListItem>(ChannelShopDiffItemCallback()) {
    init {
        delegates.forEach {
            delegatesManager.addDelegate(it)
        }
    }
}
