package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            // At Long.MAX_VALUE no resume is scheduled, so the coroutine waits until cancelled.
            cont.context.getDelay().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Rounds up to whole milliseconds: 1.5 ms gives 2 ms, 1 ns gives 1 ms; zero or negative gives 0.
 */
fun Duration.toDelayMillis() = if (isPositive()) (this + 999_999L.toDuration(DurationUnit.NANOSECONDS)).inWholeMilliseconds else 0L;

/**
 * Returns the [Delay] of the [ContinuationInterceptor] element of the coroutine context,
 * or [MainDispatcherHolder.main] if the context has none.
 */
fun CoroutineContext.getDelay(): Delay {
    return this[ContinuationInterceptor] as? Delay ?: MainDispatcherHolder.main;
}
