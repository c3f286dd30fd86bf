package dk.soltanex.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Resolves all requests on a worker dispatcher.
 * After each response, the resolved requests are compared with the high-priority ones.
 * Once all high-priority requests are resolved, the results collected so far are emitted,
 * and again after every further response.
 */
suspend fun Sequence<ConcurrentRequest>.resolveRequestsConcurrently(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate),
    capacity: Int = Channel.UNLIMITED
): MutableSharedFlow<List<Any?>> {

    // Do nothing on empty list
    if (this.firstOrNull() == null) return MutableSharedFlow()

    // The sequence is walked a second time here, after the emptiness check, so each request comes
    // from this list.
    val requests = toList()

    // All requests indexed
    val indexedRequests = requests.withIndex()

    val (highPriority, _) =
        indexedRequests.partition { it.value is ConcurrentRequest.HighPriority }

    // With no high-priority requests this set is empty, and containsAll is true on the first
    // response.
    val highPrioritySet = highPriority.map { it.index }.toSet()

    // Concurrent variables

    val workerDispatcher = Dispatchers.Default
    val mutex = Mutex()
    // Insertion-ordered map. consumeEach runs one request at a time, so the emitted values follow
    // request order.
    val resultMap = mutableMapOf<Int,Any?>()
    val resolvedSet = mutableSetOf<Int>()

    @OptIn(ExperimentalCoroutinesApi::class)
    return MutableSharedFlow<List<Any?>>().apply {
        val requestProducer = scope.produce(capacity = capacity) {
            requests.forEachIndexed { index, request ->
                send(Pair(index, request))
            }
        }
        var highPrioritiesResolved = false

        scope.launch {
            // For each item in this list, trigger side-effect
            requestProducer.consumeEach { (index, request) ->
                // This forces the request to be run on the correct dispatchers
                val result = withContext(workerDispatcher) {
                    request.execute()
                }

                mutex.withLock {
                    resultMap[index] = result
                    resolvedSet.add(index)

                    // Once set, the flag skips the set comparison, so every later response emits.
                    if (highPrioritiesResolved || resolvedSet.containsAll(highPrioritySet)) {
                        highPrioritiesResolved = true

                        // A copy, so later writes never change an already emitted list.
                        emit(resultMap.values.toMutableList())
                    }
                }
            }
        }
    }
}
