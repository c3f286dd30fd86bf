/*
 * Wraps each value it receives as WatchNextItems and forwards it to the wrapped collector, so a
 * generic flow can feed it.
 */
package dk.torletro.ott.leanback.browse.content

import dk.torletro.androidtv.continuewatching.WatchNextItem
import kotlinx.coroutines.flow.FlowCollector

class ProgressiveWatchNextConcurrentRequestResolveCollector<T>(
    private val collector: FlowCollector<RowsViewModel.WatchNextItems>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(RowsViewModel.WatchNextItems(value as List<WatchNextItem>))
    }
}
