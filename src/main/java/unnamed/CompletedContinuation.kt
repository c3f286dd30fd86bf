/*
 * Immutable record of a result with an optional cancel handler, cancellation callback,
 * idempotent-resume value and cancel cause, all defaulting to null.
 */
package unnamed

internal data class CompletedContinuation<out R>(
    @JvmField val result: R,
    @JvmField val cancelHandler: kotlinx.coroutines.b? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: R, context: kotlin.coroutines.d) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
)
