/*
 * Map entry handed out by an entries iterator that writes value changes back into the mutable map
 * behind it. It re-syncs the iterator so that its own write does not count as a concurrent change.
 */
package unnamed

class PersistentHashMapEntry<K, V>(
    private val parentIterator: EntriesIterator<K, V>,
    key: K,
    value: V
) : MapEntryBase<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    private var currentValue: V = value

    override val value: V
        get() = currentValue

    /**
     * The entry's value always changes, but the map is written only while the key is still
     * present.
     */
    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        this.currentValue = newValue
        with(parentIterator.base) {
            if (mutableMap.containsKey(key)) {
                if (isOperationInProgress) {
                    if (!isOperationInProgress) {
                        throw NoSuchElementException()
                    }
                    val nodeIterator = path[pathLastIndex]
                    val element = nodeIterator.buffer[nodeIterator.index]
                    // A null element is given hash 0 when its node is rebuilt.
                    val keyHash = element?.hashCode() ?: 0
                    mutableMap[key] = newValue
                    mutateNode(keyHash, mutableMap.root, element as K, 0)
                } else {
                    mutableMap[key] = newValue
                }
                // Copying the map's modCount keeps the iterator's next step from treating this
                // write as a concurrent change.
                modCount = mutableMap.modCount
            }
        }
        return oldValue
    }
}
