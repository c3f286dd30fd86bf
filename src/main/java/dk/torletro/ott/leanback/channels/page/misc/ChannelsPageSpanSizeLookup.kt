/*
 * Gives GridLayoutManager the width in cells of each adapter position: headers take six spans and
 * everything else takes one, so with six columns a header fills its own row.
 */
package dk.torletro.ott.leanback.channels.page.misc

import androidx.recyclerview.widget.GridLayoutManager

import dk.torletro.ott.leanback.channels.page.adapter.ChannelsAdapter
import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader

class ChannelsPageSpanSizeLookup(
    val adapter: ChannelsAdapter
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (adapter.items[position]) {
            is ChannelPageHeader -> SPAN_SIZE_FULL
            else -> SPAN_SIZE_DEFAULT
        }
    }

    companion object {
        const val SPAN_SIZE_DEFAULT = 1
        const val SPAN_SIZE_FULL = 6
    }
}
