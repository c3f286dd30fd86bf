/*
 * Iterates a SnapshotStateMap's entries as mutable entries; next() advances shared state and fails
 * while previous stays null.
 */
package unnamed

internal class EntryIterator<K, V>(
    map: SnapshotStateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : MapIterator<K, V>(map, iterator),
    MutableIterator<MutableMap.MutableEntry<K, V>> {
    override fun next(): MutableMap.MutableEntry<K, V> {
        advance()
        if (previous == null) throw IllegalStateException()
        return SnapshotEntry(this)
    }
}
