package unnamed

/**
 * Listeners by channel id; -1 holds the listeners of any channel.
 */
class ListenerRegistry<T> {
    @JvmField
    val map = HashMap<Long, MutableSet<T>>()

    fun add(listener: T) {
        map.getOrPut(-1L) { LinkedHashSet() }.add(listener)
    }
}
