/*
 * Iterates a persistent vector kept as a trie of 32-wide leaves plus a tail array. Positions
 * before the last leaf boundary come from a trie iterator and the rest from the tail, and both
 * move together with this iterator's index.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.math.min

class PersistentVectorIterator<T>(
    index: Int,
    size: Int,
    height: Int,
    root: Array<Any>,
    val tail: Array<T>
) : IndexedListIterator<T>(index, size) {
    // The trie holds every element before the last, possibly partial, leaf of 32
    val rootIterator: TrieBufferIterator<T> =
        TrieBufferIterator(root, min(index, (size - 1).and(31.inv())), (size - 1).and(31.inv()), height)

    override fun next(): T {
        return if (hasNext()) {
            if (rootIterator.hasNext()) {
                this.index++
                rootIterator.next()
            } else {
                // Example: size 40 gives a trie of 32, so index 35 reads tail[3] once the trie
                // iterator stands at 32.
                tail[this.index++ - rootIterator.index]
            }
        } else {
            throw NoSuchElementException()
        }
    }

    override fun previous(): T {
        if (hasPrevious()) return if (this.index > rootIterator.index) {
            tail[--this.index - rootIterator.index]
        } else {
            --this.index
            rootIterator.previous()
        } else {
            throw NoSuchElementException()
        }
    }
}
