/*
 * Orders ChannelPackage items by the index-map position of their channelId, passing the possibly
 * null positions to a supplied comparator such as nullsLast.
 */
package dk.torletro.ott.leanback.api.odp

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage

class ChannelPackageComparator<T>(private val comparator: Comparator<in Int?>, private val channelIndex: Map<Int, Int>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val i1 = channelIndex[((o1 as ChannelPackage).channelId)]
        val i2 = channelIndex[((o2 as ChannelPackage).channelId)]
        return comparator.compare(i1, i2)
    }
}
