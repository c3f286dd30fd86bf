/*
 * Walks a HashTable's groups from index up to end, one TableGroup per step, advancing by each
 * group's size. It throws ConcurrentModificationException if the table is writing at creation or
 * its version changes afterwards.
 */
package unnamed

import java.util.ConcurrentModificationException

class TableIterator(
    var index: Int,
    val end: Int,
    val table: HashTable
) : Iterator<Any> {
    val expectedModCount: Int

    init {
        if (table.isWriting) throw ConcurrentModificationException()
        expectedModCount = table.version
    }

    override fun hasNext() = index < end

    override fun next(): Any {
        if (table.version != expectedModCount) throw ConcurrentModificationException()
        val i = index
        index = groupSize(table.groups, i) + i
        return TableGroup(i, expectedModCount, table)
    }
}
