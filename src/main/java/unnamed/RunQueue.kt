/*
 * Queues Runnables and runs them in FIFO order on drain, only while not paused or when forced; the
 * queue starts paused.
 */
package unnamed

import java.util.ArrayDeque

class RunQueue {
    val queue = ArrayDeque<Runnable>()
    var draining = false
    var forced = false
    var paused = true

    fun drain() {
        // Re-entrant calls made from a running task return at once, and the outer loop runs any
        // tasks they added.
        if (draining) return

        draining = true
        try {
            // Runs queued tasks while not paused, or when forced.
            while (queue.isNotEmpty() && (forced || !paused)) {
                val runnable = queue.poll()
                runnable?.run()
            }
        } finally {
            draining = false
        }
    }
}
