/*
 * A cancellation record for a continuation whose cause defaults to a CancellationException naming
 * the continuation when none is given. An atomic updater guards a volatile resumed flag.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

class CancelledContinuation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CancellableBase(
    cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled
) {
    // Looked up by name through resumedUpdater
    @Volatile
    private var `_resumed$volatile`: Int = 0

    companion object {
        /**
         * newUpdater resolves the field by its string name when the companion initializes, so the
         * escaped name must match the backticked volatile Int field exactly.
         */
        @JvmField
        val resumedUpdater: AtomicIntegerFieldUpdater<CancelledContinuation> =
            AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation::class.java, "_resumed\$volatile")
    }
}
