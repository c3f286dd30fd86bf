package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Cache of Java class names by Kotlin class. */
public object TypeNameCache {
    @JvmField
    val cache = ConcurrentHashMap<KClass<*>, String>()

    /**
     * Two threads may both compute a name on a miss. The later store just replaces an equal
     * string.
     */
    @JvmStatic
    fun nameOf(s: KClass<*>): String {
        val c = cache[s]
        if (c != null) return c
        return s.java.name.also { cache[s] = it }
    }
}
