package unnamed

/**
 * A persistent set that keeps its elements in the order of insertion
 */
@Suppress("UNCHECKED_CAST")
class PersistentSet<E>(
    /**
     * The element that comes first in this persistent set
     */
    val first: Any?,

    /**
     * The element that comes last in this persistent set
     */
    val last: Any?,

    /**
     * Map from each element in this set to a pair of surrounding links in the linked-list
     * view of this set in the order of insertion
     */
    val map: TrieMap<E, SlotPair>,
) : BaseSet<E>(), PersistentSetApi<E> {

    /**
     * Returns true if the specified element is in this set
     */
    override operator fun contains(element: E): Boolean {
        return element in map
    }

    /**
     * Returns the current size of the set
     */
    override val size: Int get() = map.size

    /**
     * Returns an iterator over the elements of this persistent set in the order of insertion
     */
    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    /**
     * Returns a copy of this set containing [element].
     * Subsequent changes to the this (now immutable) set will not affect the copy.
     */
    override fun add(element: E): PersistentSet<E> {
        val current = map
        val key = element
        // Adding an element that is already present returns this unchanged, so the element keeps
        // its original position.
        if (current.containsKey(key)) return this
        // The first element added becomes both first and last.
        if (isEmpty()) return PersistentSet(element, element, current.put(key, SlotPair()))
        // update links
        val oldLast = last
        // The old last keeps its previous link and now points forward to the new element. This
        // relies on last being in the map whenever the set is non-empty.
        var map = current.put(oldLast as E, SlotPair(current[oldLast]!!.first, element))
        // An EmptyValue next link marks the new element as the tail.
        map = map.put(key, SlotPair(oldLast, EmptyValue))
        return PersistentSet(first, element, map)
    }

    /**
     * Returns a copy of this set does not contain [element].
     * Subsequent changes to the this (now immutable) set will not affect the copy.
     */
    override fun remove(element: E): PersistentSet<E> {
        // update map
        var map: TrieMap<E, SlotPair> = map
        // Removing an absent element returns this unchanged.
        val pair = map[element] ?: return this
        map = map.remove(element)
        // update links
        val e = EmptyValue // empty value
        // When the removed element had no predecessor, its successor becomes first. Example:
        // removing a from [a, b, c] makes b first.
        val x = if (pair.first !== e) first else pair.second // new first
        val y = if (pair.second !== e) last else pair.first // new last
        if (pair.first !== e)  // not first elem too -> add link
            // The predecessor's next link skips over the removed element.
            map = map.put(pair.first as E, SlotPair(map[pair.first as E]!!.first, pair.second))
        if (pair.second !== e)  // not last element too -> add link
            // The successor's previous link skips back over the removed element. Removing the only
            // element leaves both ends as EmptyValue, as in EMPTY.
            map = map.put(pair.second as E, SlotPair(pair.first, map[pair.second as E]!!.second))
        return PersistentSet<E>(x, y, map)
    }

    companion object {
        /**
         * An empty persistent set
         */
        @JvmField
        val EMPTY = PersistentSet<Nothing>(EmptyValue, EmptyValue, TrieMap.emptyOf())
    }
}
