/*
 * resume captures the caller's continuation and its input, and resumeWith stores the result it is
 * given. The context is empty, so no dispatcher is involved.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
public class SuspendLambda2<T, R>: SuspendStep<T, R>(), Continuation<R> {
    public var block: (suspend SuspendStep<*, *>.(Any?) -> Any?)? = null
    public var receiver: Any? = null
    public var completion: Continuation<Any?>? = null
    public var result: Result<R>? = null

    /**
     * Returning COROUTINE_SUSPENDED keeps the caller suspended until the saved completion is
     * resumed.
     */
    override suspend fun resume(value: T): R = suspendCoroutineUninterceptedOrReturn {
        completion = it as Continuation<Any?>
        receiver = value
        COROUTINE_SUSPENDED
    }

    /**
     * Clears completion, so the saved caller is dropped, then keeps the result.
     */
    override fun resumeWith(result: Result<R>) {
        completion = null
        this.result = result
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
