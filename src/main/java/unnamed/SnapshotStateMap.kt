/*
 * Implements a MutableMap whose contents are a PersistentMap plus a modCount, held in
 * StateMapStateRecord objects reached from head. Queries read the map of the record that readable
 * returns. Each write builds a new map from the current one, returns early when nothing changed,
 * and commits into a writable record only if modCount still equals the value read first, retrying
 * otherwise. Lock2.lock guards every read and write of a record's map and modCount.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotKt

class SnapshotStateMap<K, V> : MutableMap<K, V>, StateObject {
  var head: StateMapStateRecord<K, V> = StateMapStateRecord(PersistentHashMap.emptyOf())
    get() = field

  val readable: StateMapStateRecord<K, V>
        get() = SnapshotKt.r(head, this) as StateMapStateRecord<K, V>

  /**
   * Unlike the other writes, clear has no modCount check and no retry loop.
   */
  override fun clear() {
    val current = SnapshotKt.h(head)
        as StateMapStateRecord<K, V>
    val map = PersistentHashMap.emptyOf<K, V>()
        // Compared by identity, so an empty map held as another instance is still rewritten.
        if (map !== current.map) {
      val current = head
      val snapshot: Snapshot
            synchronized(SnapshotKt.c) {
        snapshot = SnapshotKt.i()
                val writable: StateMapStateRecord<K, V> = SnapshotKt.u(current, this, snapshot)
                        as StateMapStateRecord<K, V>
        synchronized(Lock2.lock) {
          writable.map = map
          writable.modCount++
        }
      }
      SnapshotKt.m(snapshot, this)
    }
  }

  override fun containsKey(key: K): kotlin.Boolean =
      readable.map.containsKey(key)

  override fun containsValue(value: V): kotlin.Boolean =
      readable.map.containsValue(value)

  /**
   * Built once per map; entries, keys and values return these same view objects on every access.
   */
  val entryView = EntryView(this)

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = entryView

  override fun get(key: K): V? =
      readable.map[key]

  override fun isEmpty(): kotlin.Boolean =
      readable.map.isEmpty()

  val keyView = KeyView(this)

  override val keys: MutableSet<K>
    get() = keyView

  /**
   * Optimistic write: map and modCount are read under Lock2.lock, the new map is built unlocked,
   * and the commit succeeds only if modCount is unchanged; e.g. read 3, a concurrent write makes
   * it 4, so this attempt fails and the put reruns on the newer map.
   */
  override fun put(key: K, value: V): V? {
    var result: V?
    do {
      var oldMap: PersistentMap<K, V>
      var modCount: Int
      synchronized(Lock2.lock) {
        val current = SnapshotKt.h(head)
            as StateMapStateRecord<K, V>
        oldMap = current.map
        modCount = current.modCount
      }
      val newMap = oldMap.builder()
      result = newMap.put(key, value)
      val map = newMap.build()
      // Same value already stored: nothing is written and result is the existing value.
      if (map == oldMap) break
      val current = head
      var success: Boolean
      val snapshot: Snapshot
            synchronized(SnapshotKt.c) {
        snapshot = SnapshotKt.i()
                val writable: StateMapStateRecord<K, V> = SnapshotKt.u(current, this, snapshot)
                        as StateMapStateRecord<K, V>
        synchronized(Lock2.lock) {
          // A mismatch means another write committed since the read; success false repeats the
          // loop.
          if (writable.modCount == modCount) {
            writable.map = map
            writable.modCount++
            success = true
          } else {
            success = false
          }
        }
      }
      // Called after both locks are released, on every attempt, committed or not.
      SnapshotKt.m(snapshot, this)
    } while (!success)
    return result
  }

  /**
   * Uses put's commit protocol; each retry reapplies all of from, and an empty from ends without
   * writing.
   */
  override fun putAll(from: Map<out K, V>) {
    var oldMap: PersistentMap<K, V>
    var modCount: Int
    do {
      synchronized(Lock2.lock) {
        val current = SnapshotKt.h(head)
            as StateMapStateRecord<K, V>
        oldMap = current.map
        modCount = current.modCount
      }
      val newMap = oldMap.builder()
      newMap.putAll(from)
      val map = newMap.build()
      if (map == oldMap) break
      val current = head
      val success: Boolean
      val snapshot: Snapshot
            synchronized(SnapshotKt.c) {
        snapshot = SnapshotKt.i()
                val writable: StateMapStateRecord<K, V> = SnapshotKt.u(current, this, snapshot)
                        as StateMapStateRecord<K, V>
        synchronized(Lock2.lock) {
          if (writable.modCount == modCount) {
            writable.map = map
            writable.modCount++
            success = true
          } else {
            success = false
          }
        }
      }
      SnapshotKt.m(snapshot, this)
    } while (!success)
  }

  override fun remove(key: K): V? {
    var result: V?
    do {
      var oldMap: PersistentMap<K, V>
      var modCount: Int
      synchronized(Lock2.lock) {
        val current = SnapshotKt.h(head)
            as StateMapStateRecord<K, V>
        oldMap = current.map
        modCount = current.modCount
      }
      val newMap = oldMap.builder()
      result = newMap.remove(key)
      val map = newMap.build()
      // Absent key: the map is unchanged, so nothing is written and null is returned.
      if (map == oldMap) break
      val current = head
      val success: Boolean
      val snapshot: Snapshot
            synchronized(SnapshotKt.c) {
        snapshot = SnapshotKt.i()
                val writable: StateMapStateRecord<K, V> = SnapshotKt.u(current, this, snapshot)
                        as StateMapStateRecord<K, V>
        synchronized(Lock2.lock) {
          if (writable.modCount == modCount) {
            writable.map = map
            writable.modCount++
            success = true
          } else {
            success = false
          }
        }
      }
      SnapshotKt.m(snapshot, this)
    } while (!success)
    return result
  }

  override val size: Int
    get() {
      return readable.map.size
    }

  val valueView = ValueView(this)

  override val values: MutableCollection<V>
    get() = valueView

  override var firstStateRecord: StateRecord
    get() {
      return head
    }
    set(value) {
      head = value as StateMapStateRecord<K, V>
    }

  class StateMapStateRecord<K, V>(
    map: PersistentMap<K, V>
  ) : StateRecord() {
    var map = map
      get() {
        return field
      }
    var modCount: Int = 0
      get() {
        return field
      }

    /**
     * Copies both fields under Lock2.lock so map and modCount change together for code that also
     * holds the lock.
     */
    override fun assign(value: StateRecord) {
      value as StateMapStateRecord<K, V>
      synchronized(Lock2.lock) {
        map = value.map
        modCount = value.modCount
      }
    }

    /**
     * The new record shares the current map reference and restarts modCount at 0.
     */
    override fun create(): StateRecord = StateMapStateRecord<K, V>(map = map)
  }
}
