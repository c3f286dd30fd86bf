package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Values set by id, kept for the process; one shared instance. */
class DebugOverrides {
    private val values = ConcurrentHashMap<String, String>()

    fun set(id: String, value: String) {
        values[id] = value
    }

    companion object {
        private val instance = DebugOverrides()

        @JvmStatic
        fun get(): DebugOverrides = instance
    }
}
