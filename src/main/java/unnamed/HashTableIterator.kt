/*
 * Walks the entries of one slot of a HashTable. It runs from that slot's data index up to the next
 * slot's data index, or up to the table end for the last slot.
 */
package unnamed

class HashTableIterator(
    val table: HashTable,
    index: Int
) : Iterable<Any?>, Iterator<Any?> {
    val end: Int

    var index: Int

    init {
        val start = table.offsets.dataIndex(index)
        this.end = if (index + 1 < table.count)
            table.offsets.dataIndex(index + 1)
        else {
            table.end
        }
        this.index = start
    }

    override fun hasNext(): Boolean {
        return index < end
    }

    /**
     * Returns itself, so a single instance can be walked only once.
     */
    override fun iterator(): Iterator<Any?> = this

    override fun next(): Any? {
        // A position outside the entries array yields null instead of throwing, and the index
        // still advances, so hasNext stays bounded by end.
        val result = if (index < 0 || index >= table.entries.size)
            null else table.entries[index]
        index += 1
        return result
    }
}
