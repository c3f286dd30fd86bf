package dk.soltanex.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ConcurrentRequest

/**
 * Resolves the priority requests together and emits them, then emits again as each other request
 * resolves. Each emission holds the results so far, in request order. The flow is collected in
 * the given scope, so it needs nothing more from it.
 */
fun <T> resolveRequestsConcurrently(scope: CoroutineScope, requests: List<ConcurrentRequest<T>>): Flow<List<T>> = channelFlow {
    val results = arrayOfNulls<Any?>(requests.size)
    val lock = Mutex()
    suspend fun emitSoFar() = lock.withLock { @Suppress("UNCHECKED_CAST") send(results.filterNotNull() as List<T>) }
    val (priority, rest) = requests.withIndex().partition { it.value.isPriority() }
    priority.map { (i, r) -> async { results[i] = r.resolve() } }.awaitAll()
    emitSoFar()
    rest.forEach { (i, r) -> launch { results[i] = r.resolve(); emitSoFar() } }
}
