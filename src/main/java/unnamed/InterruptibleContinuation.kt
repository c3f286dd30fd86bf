/*
 * Lets cancellation interrupt a thread blocked on this continuation, with one atomic int deciding
 * whether resume or cancel wins.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InterruptibleContinuation : ContinuationBase() {
    override val isInterruptible: Boolean
        get() = true

    @Volatile
    private var `_state$volatile` = 0 // 0 for READY, 1 for FINISHED, 2 for INTERRUPTING, 3 for INTERRUPTED
    /**
     * Captured at construction, so the object must be created on the thread that will block.
     */
    val blockingThread: Thread = Thread.currentThread()
    var disposableHandle: DisposableHandle? = null

    override fun cancel(cause: Throwable?) {
        while (true) {
            // idempotent
            when (val state = stateUpdater.get(this)) {
                // The intermediate state 2 keeps resume spinning until the interrupt has been
                // delivered and state 3 published.
                0 -> if (stateUpdater.compareAndSet(this, state, 2)) {
                    blockingThread.interrupt()
                    stateUpdater.set(this, 3)
                    return
                }

                2, 3 -> return
                1 -> return
                else -> throwIllegalState(state)
            }
        }
    }

    fun resume() {
        while (true) {
            when (val state = stateUpdater.get(this)) {
                // Finishing first makes later cancel calls return without interrupting.
                0 ->
                    if (stateUpdater.compareAndSet(this, state, 1)) {
                        disposableHandle?.dispose()
                        return
                    }

                2 -> continue // thread is in the middle of being interrupted, spin
                3 -> {
                    // Clears the calling thread's interrupt flag left by cancel's interrupt.
                    Thread.interrupted() // clean interrupted status
                    return
                }

                else -> throwIllegalState(state)
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicIntegerFieldUpdater<InterruptibleContinuation> = AtomicIntegerFieldUpdater.newUpdater(
            InterruptibleContinuation::class.java,
            "_state\$volatile"
        )

        /**
         * Reached for values outside 0 to 3 and when resume finds state 1, so resuming twice
         * throws.
         */
        @JvmStatic
        fun throwIllegalState(state: Int): Nothing = throw IllegalStateException("Illegal state $state")
    }
}
