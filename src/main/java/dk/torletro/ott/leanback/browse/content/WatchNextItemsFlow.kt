/*
 * Exposes a flow of WatchNextItems whose values come from collecting the untyped source through a
 * ProgressiveWatchNextConcurrentRequestResolveCollector that wraps the downstream collector.
 */
package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchNextItemsFlow(private val source: Flow<Any>) : Flow<RowsViewModel.WatchNextItems> {
    override suspend fun collect(collector: FlowCollector<RowsViewModel.WatchNextItems>) {
        source.collect(ProgressiveWatchNextConcurrentRequestResolveCollector(collector))
    }
}
