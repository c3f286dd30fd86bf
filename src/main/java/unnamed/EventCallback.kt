package unnamed

/**
 * A click callback of the app's adapters; Kotlin callers pass it as a lambda (SAM).
 */
fun interface EventCallback<T> {
    fun accept(t: T)
}
