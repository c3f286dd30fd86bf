/*
 * Walks a one-element list: next and previous move the index by one and return value, throwing
 * when the base reports no element in that direction.
 */
package unnamed

import java.util.NoSuchElementException

class SingleValueIterator<E>(index: Int, val value: E) : IndexedListIterator<E>(index, 1){
    override fun next(): E {
        return if (hasNext()) {
            this.index++
            value
        } else {
            throw NoSuchElementException()
        }
    }

    override fun previous(): E {
        return if (hasPrevious()) {
            this.index--
            value
        } else {
            throw NoSuchElementException()
        }
    }
}
