package unnamed

/**
 * The current time in epoch milliseconds.
 */
fun interface TimeProvider {
    fun now(): Long
}
