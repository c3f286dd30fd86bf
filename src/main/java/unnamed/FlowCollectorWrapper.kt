/*
 * Flattens a flow of flows. Each inner flow is collected to completion, in upstream order, before
 * the next one starts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlowCollectorWrapper<T>(
    val upstream: Flow<Flow<T>>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // emits every inner flow one after another
        upstream.collect { value -> collector.emitAll(value) }
    }
}
