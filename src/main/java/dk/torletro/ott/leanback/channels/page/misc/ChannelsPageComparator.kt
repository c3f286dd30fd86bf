/*
 * Orders (RequestHolder, RowCollection) pairs by the holder's position, ascending, and ignores the
 * RowCollection: for positions 1 and 3 compare returns -1, and equal positions return 0.
 */
package dk.torletro.ott.leanback.channels.page.misc

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.torletro.ott.leanback.util.RequestHolder

class ChannelsPageComparator : Comparator<Pair<RequestHolder, RowCollection>> {
    override fun compare(
        o1: Pair<RequestHolder, RowCollection>,
        o2: Pair<RequestHolder, RowCollection>
    ): Int {
        return when {
            o1.first.position < o2.first.position -> -1
            o1.first.position > o2.first.position -> 1
            else -> 0
        }
    }
}
