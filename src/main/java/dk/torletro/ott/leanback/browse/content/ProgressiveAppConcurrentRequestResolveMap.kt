/*
 * Turns a flow of app item lists into a flow of AppItems, wrapping each list as it arrives.
 */
package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppItem

class ProgressiveAppConcurrentRequestResolveMap(
    private val source: Flow<List<AppItem>>
) : Flow<RowsViewModel.AppItems> {
    override suspend fun collect(collector: FlowCollector<RowsViewModel.AppItems>) {
        // Each upstream list yields exactly one emission, in the same order.
        source.collect { list ->
            collector.emit(RowsViewModel.AppItems(list))
        }
    }
}
