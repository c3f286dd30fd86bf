package dk.soltanex.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Request

/**
 * Emits nothing until every pending request has resolved, then emits a full snapshot in request
 * order after each later result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun resolveRequestsConcurrently(
    scope: CoroutineScope,
    requests: List<Request<Any?>>
): Flow<List<Any?>> {
    val defaultDispatcher = Dispatchers.Default
    val workerDispatcher = Dispatchers.IO

    // Fail fast if we have an empty list of requests
    if (requests.isEmpty()) return flowOf(emptyList())
    val resultFlow = MutableSharedFlow<List<Any?>>(
        replay = 1           // remember last result
    )

    // Stream the requests into a channel.
    val requestProducer = scope.produce {
        for (indexedRequest in requests.withIndex()) send(indexedRequest)
    }

    // This is the result buffer items are stored in under the arbitrary key `0..n`
    val resultBuffer = LinkedHashMap<Int, Any?>()
    // Pre-filling keys 0..n-1 fixes the map's iteration order, so values come out in request order
    // whatever order they finish in. Unresolved slots stay null.
    for (i in requests.indices) resultBuffer[i] = null

    val pendingIndices = LinkedHashSet<Int>()

    for (indexedRequest in requests.withIndex()) {
        val index = indexedRequest.index
        if (indexedRequest.value.isPending) pendingIndices.add(index)
    }

    // Set once every pending request has been resolved
    var allPendingResolved = false
    val resolvedIndices = LinkedHashSet<Int>()
    val workerMutex = Mutex()

    // Four workers take requests from the channel
    for (workerIndex in 0..3) {
        scope.launch(defaultDispatcher) {
            for ((index, request) in requestProducer) {
                val result = withContext(workerDispatcher) { request.resolve() }
                // Emitting inside the lock keeps snapshots in the same order as buffer updates.
                workerMutex.withLock {
                    resultBuffer[index] = result
                    resolvedIndices.add(index)
                    // With no pending requests, containsAll on an empty set is true, so the first
                    // result already emits.
                    if (!allPendingResolved && resolvedIndices.containsAll(pendingIndices)) {
                        allPendingResolved = true
                    }
                    if (allPendingResolved) resultFlow.emit(resultBuffer.values.toList())
                }
            }
        }
    }

    return resultFlow

}
