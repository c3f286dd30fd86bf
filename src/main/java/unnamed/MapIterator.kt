/*
 * Walks a SnapshotStateMap's entries one step ahead, with init priming next. advance shifts next
 * into previous. remove deletes previous and fails if modCount changed since the last sync, then
 * resyncs the expected count.
 */
package unnamed

abstract class MapIterator<K, V>(
    val map: SnapshotStateMap<K, V>,
    val iterator: Iterator<Map.Entry<K, V>>,
) {
    var previous: Map.Entry<K, V>? = null
    var next: Map.Entry<K, V>? = null
    var expectedModCount: Int = map.readable.modCount

    init {
        advance()
    }

    fun advance() {
        previous = next
        next = if (iterator.hasNext()) iterator.next() else null
    }

    fun hasNext(): Boolean = next != null

    fun remove() {
        if (map.readable.modCount != expectedModCount) throw ConcurrentModificationException()
        val previous = previous ?: throw IllegalStateException()
        map.remove(previous.key)
        this.previous = null
        expectedModCount = map.readable.modCount
    }
}
