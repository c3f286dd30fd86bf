package dk.torletro.ott.leanback.browse.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentItem

/**
 * Only the list half of each upstream pair is emitted; the second component is dropped whatever
 * its type.
 */
class ContentResultFlow(
    private val source: Flow<Pair<List<ContentItem<RowsViewModel.ContentResult>>, *>>
) : Flow<List<ContentItem<RowsViewModel.ContentResult>>> {
    override suspend fun collect(collector: FlowCollector<List<ContentItem<RowsViewModel.ContentResult>>>) {
        source.collect(FirstValueCollector(collector))
    }
}
