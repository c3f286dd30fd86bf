/*
 * Runs a coroutine that feeds a buffered channel and closes that channel when the coroutine ends:
 * with no cause on normal completion, or with the cause on cancellation.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel

class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: BufferedChannel<E>,
    initParentJob: Boolean,
    active: Boolean
) : DelegatingChannel<E>(parentContext, channel, initParentJob, active), ChannelProducer<E> {
    override val self: ChannelCoroutine<E> get() = this

    override val isActive: Boolean
        get() = super.isActive

    override fun onCompleted(value: Unit) {
        _channel.close(cause = null)
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // If the channel was already closed and nobody handled the failure, the cause goes to the
        // error handler so it is not silently dropped.
        if (!_channel.close(cause) && !handled)
            CoroutineErrors.handle(context, cause)
    }
}
