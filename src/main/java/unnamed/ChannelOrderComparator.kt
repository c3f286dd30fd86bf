/*
 * Sorts AllowedChannel values by looking up each id in order and passing both ranks, which may be
 * null, to delegate.
 */
package unnamed

import dk.torletro.userInfo.model.AllowedChannel

import java.util.Comparator
import java.util.LinkedHashMap

class ChannelOrderComparator(
    val delegate: Comparator<Int?>,
    val order: LinkedHashMap<Int, Int?>
) : Comparator<AllowedChannel> {

    override fun compare(
        allowedChannel1: AllowedChannel,
        allowedChannel2: AllowedChannel
    ): Int {
        // An id absent from order yields null.
        val order1 = order[allowedChannel1.id]
        val order2 = order[allowedChannel2.id]
        return delegate.compare(order1, order2)
    }
}
