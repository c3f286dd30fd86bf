/*
 * Forwards row collections from the source flow unchanged, dropping each EmptyRowCollection, so
 * downstream collectors see only non-empty results in their original order.
 */
package dk.torletro.ott.leanback.browse.content

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressiveContentConcurrentRequestResolveFilter(
    private val source: Flow<RowCollection>
) : Flow<RowCollection> {
    override suspend fun collect(collector: FlowCollector<RowCollection>) {
        source.collect { rowCollection ->
            if (rowCollection is EmptyRowCollection) {
                // This returns from the lambda only, so this element is skipped and later elements
                // are still collected.
                return@collect
            }
            collector.emit(rowCollection)
        }
    }
}
