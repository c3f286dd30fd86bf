/*
 * Runs only the latest block given within a quiet period: each action call cancels the pending job
 * and launches a new one on the main dispatcher after delayMillis.
 */
package dk.soltanex.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceTimer(val scope: CoroutineScope, val delayMillis: Long) {
    private var job: Job? = null

    fun action(block: suspend () -> Unit) {
        // With delayMillis 300, calls 100 ms apart cancel each earlier job, so only the last block
        // runs.
        job?.cancel()
        job = scope.launch(Dispatchers.Main) {
            delay(delayMillis)
            block()
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
