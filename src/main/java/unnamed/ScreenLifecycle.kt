package unnamed

/** A screen that tells a listener about its lifecycle through its helper. */
object ScreenLifecycle {
    interface Owner {
        fun getLifecycleHelper(): Helper<*>
    }

    fun interface Listener {
        fun onCreated()
    }

    class Helper<T : Owner>(val owner: T) {
        var listener: Listener? = null
    }
}
