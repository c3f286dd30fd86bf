/*
 * Adds a cancel attempt that reports whether it succeeded, plus a closed flag.
 */
package unnamed

interface Waiter : kotlinx.coroutines.h {
    fun tryCancel(cause: Throwable): Boolean

    val isClosed: Boolean
}
