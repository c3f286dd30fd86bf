/*
 * Presents the keys of a MapBuilder2 as a set; size, contains, remove and clear all go to builder,
 * so changes show in both.
 */
package unnamed

class MapBuilderKeySet<E, V>(
    val builder: MapBuilder2<E, V>
) : AbstractKeySet<E>() {

    override val size: Int
        get() = builder.size

    override fun iterator() = MapBuilderKeyIterator(builder, Array(8){ MapNodeImpl() })

    override fun add(element: E) = throw UnsupportedOperationException()

    /**
     * Returns false without touching builder when the key is absent.
     */
    override fun remove(element: E): Boolean {
        if (builder.containsKey(element)) {
            builder.remove(element)
            return true
        }
        return false
    }

    override fun contains(element: E) = builder.containsKey(element)

    override fun clear() = builder.clear()

}
