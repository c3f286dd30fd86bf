/*
 * Gives each grid position a column span from the adapter's current page item: headers take 30
 * spans, the first item in a group takes 6, and every other item takes 5.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader
import dk.torletro.ott.leanback.channels.page.model.ChannelPageItem

class ChannelPageSpanSizeLookup(
    @JvmField val adapter: ChannelPageAdapter,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (val item = adapter.pageData.items[position]) {
            is ChannelPageHeader -> 30
            is ChannelPageItem -> if (item.itemGroupPosition == 0) 6 else 5
            else -> 5
        }
    }
}
