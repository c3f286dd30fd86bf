/*
 * Deferred: exceptional completion passes j0 a CancellableBase; await casts L() unchecked to T.
 */
package unnamed

internal class CancellableDeferred<T>(active: Boolean) : kotlinx.coroutines.i(active), Deferred<T> {
    override fun completeExceptionally(exception: Throwable) = j0(CancellableBase(exception, false))
    override suspend fun await(): T = L() as T
}
