/*
 * Gives a collection set equality: it equals any Set of the same size that it fully contains.
 */
package unnamed

internal abstract class ValueSet<E> : AbstractCollection<E>(), Set<E> {
    @Suppress("UNCHECKED_CAST")
    final override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is Set<*> -> false
        else -> size == other.size && containsAll(other as Collection<E>)
    }

    /**
     * The hash is the sum of element hashes, so it does not depend on iteration order. A null
     * element counts as 0.
     */
    final override fun hashCode(): Int {
        var result = 0
        for (element in this) {
            result += element.hashCode()
        }
        return result
    }
}
