/*
 * Adapts any Iterable to ObjectIterable by returning its own iterator.
 */
package unnamed

class IterableWrapper(private val iterable: Iterable<*>) : ObjectIterable<Any?> {
    override fun iterator(): Iterator<Any?> = iterable.iterator()
}
