/*
 * A live view of the map's values. Size and contains delegate to the HashMapImpl, and iteration
 * walks its node.
 */
package unnamed

import kotlin.collections.AbstractCollection

class HashMapValues<K, V>(val map: HashMapImpl<K, V>) : AbstractCollection<V>() {
    override val size: Int
        get() = map.size

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> =
        HashMapIterator(map.node, Array<NodeIterator<K, V>>(8) { NodeValuesIterator() })
}
