/*
 * Orders Channel items by each channel's position in an index map, delegating the comparison of
 * the looked-up positions (possibly null) to a supplied comparator.
 */
package dk.torletro.ott.leanback.api.odp

import dk.soltanex.torletro.tv.domain.model.odp.Channel

class ChannelComparator<T>(private val comparator: Comparator<in Int?>, private val channelIndex: Map<Int, Int>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val i1 = channelIndex[((o1 as Channel).id.toInt())]
        val i2 = channelIndex[((o2 as Channel).id.toInt())]
        return comparator.compare(i1, i2)
    }
}
