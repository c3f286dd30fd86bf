package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Name of a coroutine.
 */
data class CoroutineNameContext(
    val name: String,
) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for [CoroutineNameContext] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<CoroutineNameContext>

    /**
     * Prints CoroutineName(name) instead of the data-class form, e.g. CoroutineName(loader).
     */
    override fun toString(): String = "CoroutineName($name)"
}
