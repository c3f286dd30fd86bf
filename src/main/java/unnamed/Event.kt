package unnamed

/**
 * A value handed out once: [consume] gives it the first time and null after; [content] reads it
 * without consuming.
 */
open class Event<out T>(val content: T) {
    var handled = false
        private set

    fun consume(): T? = if (handled) null else content.also { handled = true }
}
