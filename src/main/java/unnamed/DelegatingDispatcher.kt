/*
 * Base dispatcher that passes invokeOnTimeout unchanged to MainDispatcherHolder.main and returns
 * that dispatcher's handle.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class DelegatingDispatcher : BaseDispatcher(), TimeoutScheduler {

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return MainDispatcherHolder.main.invokeOnTimeout(timeMillis, block, context)
    }
}
