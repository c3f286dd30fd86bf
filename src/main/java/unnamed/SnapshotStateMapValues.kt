/*
 * Presents the values of a snapshot state map as a mutable collection whose reads and removals go
 * through the backing map. Single removals delegate to the map by key. Bulk removals rebuild the
 * persistent map and write it back behind a modification-count check, retrying when another write
 * lands first. Writes take the snapshot lock before the map's sync lock.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.writableRecord

internal class SnapshotStateMapValues<K, V>(
    map: SnapshotStateMap<K, V>,
) : SnapshotStateMapView<K, V, V>(map) {

    override fun iterator(): MutableIterator<V> =
        MapValuesIterator(map, map.readable.map.entries.iterator())

    override fun contains(element: V): Boolean = map.containsValue(element)

    /**
     * Gives true for an empty argument. Each element is checked against the map's values on its
     * own.
     */
    override fun containsAll(elements: Collection<V>): Boolean =
        elements.none { !map.containsValue(it) }

    override fun add(element: V): Boolean = preventInstantiation()

    override fun addAll(elements: Collection<V>): Boolean = preventInstantiation()

    /**
     * Removes only the first entry whose value matches, by its key. With {a=1, b=1}, remove(1)
     * drops one entry, keeps the other and returns true.
     */
    override fun remove(element: V): Boolean =
        map.entries.firstOrNull {
            it.value == element
        }?.let {
            map.remove(it.key)
            true
        } ?: false

    override fun removeAll(elements: Collection<V>): Boolean {
        // The set makes each membership test a hash lookup and ignores duplicates in the argument.
        // An empty argument removes nothing and returns false.
        val set = elements.toSet()
        var modified = false
        // Retries until the new map is written over the modification it was built from
        do {
            val oldMap: PersistentMap<K, V>?
            val currentModification: Int
            synchronized(sync) {
                // The map and its modCount are read together under sync, so the write below can
                // detect any change made in between.
                val currentRecord = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                oldMap = currentRecord.map
                currentModification = currentRecord.modCount
            }
            val builder = oldMap!!.builder()
            for (entry in map.entries) {
                if (set.contains(entry.value)) {
                    builder.remove(entry.key)
                    modified = true
                }
            }
            val newMap = builder.build()
            // When no entry matched, the rebuilt map equals the old one, and the method returns
            // without writing or notifying.
            if (newMap == oldMap) {
                return modified
            }
            val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var replaced = true
            val snapshot: Snapshot
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = record.writableRecord(map, snapshot)
                synchronized(sync) {
                    // Writes only if nothing else changed the map since the read; otherwise the
                    // loop rebuilds from the fresh record. Example: read at modCount 4, another
                    // write makes it 5, so this attempt retries.
                    if (writable.modCount == currentModification) {
                        writable.map = newMap
                        writable.modCount++
                    } else {
                        replaced = false
                    }
                }
            }
            // Runs after both locks are released, on every attempt, including one that did not
            // replace the map.
            notifyWrite(snapshot, map)
        } while (!replaced)
        return modified
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        // The inverse test of removeAll removes entries whose value is not in the set, so an empty
        // argument clears a non-empty map.
        val set = elements.toSet()
        var modified = false
        // Retries until the new map is written over the modification it was built from
        do {
            val oldMap: PersistentMap<K, V>?
            val currentModification: Int
            synchronized(sync) {
                val currentRecord = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                oldMap = currentRecord.map
                currentModification = currentRecord.modCount
            }
            val builder = oldMap!!.builder()
            for (entry in map.entries) {
                if (!set.contains(entry.value)) {
                    builder.remove(entry.key)
                    modified = true
                }
            }
            val newMap = builder.build()
            if (newMap == oldMap) {
                return modified
            }
            val record = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            var replaced = true
            val snapshot: Snapshot
            synchronized(lock) {
                snapshot = currentSnapshot()
                val writable = record.writableRecord(map, snapshot)
                synchronized(sync) {
                    if (writable.modCount == currentModification) {
                        writable.map = newMap
                        writable.modCount++
                    } else {
                        replaced = false
                    }
                }
            }
            notifyWrite(snapshot, map)
        } while (!replaced)
        return modified
    }
}
