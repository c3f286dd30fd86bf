/*
 * Disposes the given handle when c is called, ignoring the throwable.
 */
package unnamed

class DisposeOnCancel(private val handle: DisposableHandle) : kotlinx.coroutines.b {
    override fun c(e: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
