/*
 * Wraps a coroutine dispatcher so that dispatching, yielding and the dispatch-needed check all go
 * straight to it. Delays and timeouts go to a Delay that is chosen once, when the wrapper is
 * built. toString returns the given name instead of describing the wrapped dispatcher.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext

/**
 * Wraps a [CoroutineDispatcher] under the given name, delaying through it when it supports delays.
 */
class CoroutineDispatcherWrapper(private val dispatcher: CoroutineDispatcher, private val name: String) : CoroutineDispatcher(), Delay {
    /**
     * This is the wrapped dispatcher if it implements Delay itself, and MainDispatcherHolder.main
     * otherwise. In the second case delayed resumes are scheduled by a different dispatcher than
     * the one that runs the dispatched blocks.
     */
    private val delegateDispatcher: Delay = if (dispatcher is Delay) dispatcher else MainDispatcherHolder.main

    override fun scheduleResumeAfterDelay(
        timeMillis: Long,
        continuation: CancellableContinuation<Unit>
    ) {
        this@CoroutineDispatcherWrapper.delegateDispatcher.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        return delegateDispatcher.invokeOnTimeout(timeMillis, block, context)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        this@CoroutineDispatcherWrapper.dispatcher.dispatch(context, block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        this@CoroutineDispatcherWrapper.dispatcher.dispatchYield(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return this@CoroutineDispatcherWrapper.dispatcher.isDispatchNeeded(context)
    }

    override fun toString(): String {
        return this@CoroutineDispatcherWrapper.name
    }
}
