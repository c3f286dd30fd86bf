/*
 * Wraps a coroutine scope so that launching under a string key first cancels the job stored for
 * that key, then records the new job in its place. A watcher coroutine started at construction
 * cancels all recorded jobs and clears the map once the scope itself is cancelled.
 */
package dk.soltanex.coroutine

import java.util.HashMap

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class SingleRunningScope(scope: CoroutineScope) : CoroutineScope by scope {

	private val jobsByKey = HashMap<String, Job>()

	init {
		//watch scope for cancellation
		launch {
			// Never resumes, so its cancellation handler runs only when the surrounding scope is
			// cancelled.
			suspendCancellableCoroutine<Unit> { continuation ->
				continuation.invokeOnCancellation {
					jobsByKey.keys.forEach(::cancelKey)
					jobsByKey.clear()
				}
			}
		}
	}

	fun cancelKey(key: String) {
		jobsByKey[key]?.takeIf { it.isActive }?.cancel()
	}

	fun launchKeyed(
		key: String,
		context: CoroutineContext = EmptyCoroutineContext,
		start: CoroutineStart = CoroutineStart.DEFAULT,
		block: suspend CoroutineScope.() -> Unit
	): Job {
		// Replaces, rather than duplicates, any earlier active job under this key.
		cancelKey(key)

		return launch(
			context,
			start,
			block
		).also { job ->
			jobsByKey[key] = job
		}
	}
}
