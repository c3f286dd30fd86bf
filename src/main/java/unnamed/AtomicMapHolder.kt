package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class AtomicMapHolder<K, V> {


  @Volatile
  private var current: Any = emptyMap<K, V>()

  /**
   * Gets the value associated with the given key on the current map.
   */
  fun lookup(key: MapKey): Any? {
    @Suppress("UNCHECKED_CAST")
    return (current as Map<MapKey, Any?>)[key]
  }

  companion object {
    @Suppress("unused")
    private val ATOMIC_UPDATER: AtomicReferenceFieldUpdater<AtomicMapHolder<*, *>, Any> =
    AtomicReferenceFieldUpdater.newUpdater(
          AtomicMapHolder::class.java, Any::class.java, "current")
  }
}
