/*
 * Narrows a flow of pairs to a flow of their first elements, the lists of content requests, and
 * collects the source afresh through FirstValueCollector on every collection.
 */
package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConcurrentRequest

class ContentResultFlow(
    private val source: Flow<Pair<List<ConcurrentRequest<RowsViewModel.ContentResult>>, *>>
) : Flow<List<ConcurrentRequest<RowsViewModel.ContentResult>>> {
    override suspend fun collect(collector: FlowCollector<List<ConcurrentRequest<RowsViewModel.ContentResult>>>) {
        source.collect(FirstValueCollector(collector))
    }
}
