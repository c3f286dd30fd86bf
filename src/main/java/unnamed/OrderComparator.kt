/*
 * Orders items by the Int that the order map assigns to each item's c, compared through
 * MiscUtils.compareNullable.
 */
package unnamed

class OrderComparator<T>(
    val order: Map<Any?, Int?>,
) : Comparator<androidx.compose.foundation.lazy.a> {
    override fun compare(a: androidx.compose.foundation.lazy.a, b: androidx.compose.foundation.lazy.a): Int {
        return MiscUtils.compareNullable(order[a.c], order[b.c])
    }
}
