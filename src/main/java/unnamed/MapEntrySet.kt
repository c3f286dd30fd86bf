/*
 * A read-only set view of a PersistentMap's entries, sized by the map, whose iterator walks from
 * the map's root node with a path of eight entry iterators.
 */
package unnamed

class MapEntrySet<K, V>(val map: PersistentMap<K, V>) : ValueSet<Map.Entry<K, V>>(), ReadOnlySet<Map.Entry<K, V>> {

    override val size get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        val root = map.node
        val path = Array<NodeIterator<K, V, Map.Entry<K, V>>>(8) { PersistentHashMapEntryIterator<K, V>() }
        return MapEntryIterator(root, path)
    }

    /**
     * An entry is present when the map holds an equal value for its key; a null value uses
     * containsKey to tell a null mapping apart from a missing key.
     */
    override fun contains(element: Map.Entry<K, V>): Boolean {
        return if (element !is Map.Entry<*, *>)
            false
        else {
            val entry = element
            val key = entry.key
            val value = map[key]
            if (value != null)
                value == entry.value
            else
                entry.value == null && map.containsKey(entry.key)
        }
    }
}
