/*
 * Map entry captured from the iterator's previous record. setValue writes through to the map and
 * updates its own copy, throwing ConcurrentModificationException when the map's modCount differs
 * from the iterator's expected count.
 */
package unnamed

import java.util.ConcurrentModificationException

class SnapshotEntry(
    val owner: EntryIterator
) : MutableMap.MutableEntry<Any?, Any?> {

    override val key = owner.previous!!.key
    private var currentValue = owner.previous!!.value

    override val value: Any?
        get() = currentValue

    override fun setValue(newValue: Any?): Any? {
        if (owner.map.currentRecord().modCount != owner.expectedModCount)
            throw ConcurrentModificationException()
        val oldValue = currentValue
        owner.map.put(key, newValue)
        currentValue = newValue
        return oldValue
    }
}
