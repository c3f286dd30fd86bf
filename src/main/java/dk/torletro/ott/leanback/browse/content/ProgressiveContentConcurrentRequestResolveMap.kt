package dk.torletro.ott.leanback.browse.content

import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressiveContentConcurrentRequestResolveMap(
    private val source: Flow<Int>,
    private val model: RowsViewModel,
    private val request: RowsViewModel.ProgressiveContentConcurrentRequest
) : Flow<RowCollection> {
    override suspend fun collect(collector: FlowCollector<RowCollection>) {
        // The index is unused: every upstream value reloads the same request with isScreenForAnonymous = true,
        // and a thrown load error ends collection.
        source.collect { index ->
            val rowCollection = model.odpClient.loadSuspendRequest(
                request = request.request,
                pageId = model.customerId,
                isScreenForAnonymous = true
            )
            collector.emit(rowCollection)
        }
    }
}
