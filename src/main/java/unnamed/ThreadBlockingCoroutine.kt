/*
 * Coroutine that holds a blocked thread and an optional event loop, and unparks that thread when J
 * runs.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

class ThreadBlockingCoroutine<T>(
    parentContext: CoroutineContext,
    @JvmField val blockedThread: Thread,
    @JvmField val eventLoop: ThreadEventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    /**
     * Skips the unpark when called on the blocked thread itself, since that thread is already
     * running.
     */
    override fun J(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) LockSupport.unpark(blockedThread)
    }
}
