/*
 * Runs as a coroutine that is also a channel: the send, receive, poll, iteration and close calls
 * go straight to delegate unchanged. Cancelling reaches both sides, with the channel cancelled
 * before the coroutine.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.BufferedChannel

open class DelegatingChannel<E : Any?> (
    parentContext: CoroutineContext,
    bufferedChannel: BufferedChannel<E>,
    _initParticipate: Boolean,
    channel: Boolean
) : AbstractCoroutine<Unit>(parentContext, _initParticipate, channel), Channel2<E> {

    /** The channel that all channel operations are forwarded to. **/
    val delegate: Channel2<E> = bufferedChannel

    override suspend fun send(x: E) = delegate.send(x)
    final override suspend fun receive(): E = delegate.receive()
    final override suspend fun receiveCatching(): ReceiveResult<E> = delegate.receiveCatching()
    override fun offer(x: E): Any? = delegate.offer(x)
    final override fun poll(): Any? = delegate.poll()
    final override fun iterator(): ReceiveIterator<E> = delegate.iterator()
    final override val isClosedForSend: Boolean get() = delegate.isClosedForSend
    final override val onReceiveCatching: SelectClause<ReceiveResult<E>> get() = delegate.onReceiveCatching

    override fun close(cause: Throwable?): Boolean = delegate.close(cause)
    final override fun invokeOnClose(handler: (Throwable?) -> Unit) = delegate.invokeOnClose(handler)

    final override fun cancel(cause: CancellationException?) {
        // A cancel that arrives after the coroutine is already cancelled does nothing.
        if (isCancelled) return
        // A null cause is replaced by a JobCancellationException that names this coroutine as its
        // job.
        N(cause ?: JobCancellationException(P(), null, this))
    }

    // Cancels the channel first, then the coroutine itself
    final override fun N(cause: CancellationException) {
        // The channel gets the same cause as the coroutine, so its callers see one consistent
        // cancellation.
        delegate.cancel(cause)
        M(cause)
    }
}
