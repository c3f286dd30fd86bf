/*
 * Walks indices from start up to, but not including, end, returning the vector.c entry at the
 * position vector.h gives for each index.
 */
package unnamed

import androidx.compose.runtime.h

class VectorIterator(
    start: Int,
    private val end: Int,
    private val vector: h,
) : Iterator<Any?> {

    private var index = start

    override fun hasNext(): Boolean = index < end

    /**
     * Once exhausted it returns null rather than throwing NoSuchElementException.
     */
    override fun next(): Any? =
        if (hasNext()) vector.c[vector.h(index++)]
        else null
}
