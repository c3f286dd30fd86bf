package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base class for event loops that run queued unconfined tasks.
 */
internal abstract class EventLoopBase : CoroutineDispatcher() {
    var queue: ArrayDeque<kotlinx.coroutines.f<*>>? = null

    /**
     * Use count: each unconfined use adds 2^32 (upper 32 bits), every other use adds 1.
     */
    var counter = 0L
    var shutdownRequested = false

    open val nextTime: Long
        get() = if (queue?.isEmpty() == false) 0 else Long.MAX_VALUE

    // Runs one queued task; returns true only if a task was run
    fun processNextTask(): Boolean {
        val queue = queue ?: return false
        val task = if (queue.isEmpty()) null else queue.removeFirst()
        // An empty or missing queue returns false.
        task?.run() ?: return false
        return true
    }

    fun incrementUseCount(isUnconfined: Boolean) {
        // For example, two unconfined uses and one other use give 0x200000001.
        counter += if (isUnconfined) 0x100000000L else 1L
        // Any use that is not unconfined marks a later shutdown.
        if (!isUnconfined) shutdownRequested = true
    }

    fun decrementUseCount(isUnconfined: Boolean) {
        counter -= if (isUnconfined) 0x100000000L else 1L
        // Shutdown only once the count falls to zero or below.
        if (counter > 0) return
        if (!shutdownRequested) return
        // Reached zero and a shutdown was requested
        shutdown()
    }

    open fun shutdown() {}

    fun enqueue(job: kotlinx.coroutines.f<*>) {
        (queue ?: ArrayDeque<kotlinx.coroutines.f<*>>().also { queue = it }).addLast(job)
    }

    val isUnconfinedLoopActive: Boolean
        get() = counter >= 0x100000000L

    companion object {
        const val STATE_IDLE = 0
    }
}
