/*
 * Orders mixed row items by the index-map position of ChannelPackage items. Other items get
 * position 0, ranking them alongside the first allowed channel.
 */
package dk.torletro.ott.leanback.api.odp

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage

class RowItemComparator<T>(private val comparator: Comparator<in Int?>, private val channelIndex: Map<Int, Int>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val i1 = if (o1 is ChannelPackage) channelIndex[o1.channelId] else 0
        val i2 = if (o2 is ChannelPackage) channelIndex[o2.channelId] else 0
        return comparator.compare(i1, i2)
    }
}
