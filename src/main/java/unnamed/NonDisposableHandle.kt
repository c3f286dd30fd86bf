/*
 * A stateless handle with no parent: dispose does nothing, and childCancelled always returns
 * false.
 */
package unnamed

object NonDisposableHandle : DisposableHandle, ChildHandle {
    override val parent: kotlinx.coroutines.h? get() = null
    override fun dispose() {}
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
