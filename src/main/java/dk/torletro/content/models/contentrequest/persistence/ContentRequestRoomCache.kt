/*
 * Room-backed ContentRequestCache. It stores request rows through the DAO, page links through
 * PageLinkCache and sort requests through ContentSortRequestRoomCache. On reads it rebuilds each
 * emitted row list into ContentRequest objects and then fills in page links and sort requests from
 * those stores.
 */
package dk.torletro.content.models.contentrequest.persistence

import dk.torletro.content.models.contentrequest.ContentRequest
import dk.torletro.content.models.sorting.persistence.ContentSortRequestRoomCache
import io.reactivex.Flowable
import java.util.concurrent.Callable
import unnamed.CallableSingleResult
import unnamed.PageLinkCache
import unnamed.SingleResult

class ContentRequestRoomCache(
    private val contentRequestDao: ContentRequestDao,
    private val contentRequestRoomMapper: ContentRequestRoomMapper,
    private val pageLinkCache: PageLinkCache,
    private val contentSortRequestRoomCache: ContentSortRequestRoomCache
) : ContentRequestCache {
    override fun getById(contentId: String): Flowable<List<ContentRequest>> =
        mapToContentRequestFlow(contentRequestDao.getContentRequests(contentId))

    override fun getByUrlLikePattern(likePattern: String): Flowable<List<ContentRequest>> =
        mapToContentRequestFlow(contentRequestDao.getContentRequestByUrlLikePattern(likePattern))

    override fun delete(contentId: String) = contentRequestDao.deleteContentRequests(listOf(contentId))

    /**
     * Page links are saved first, then the request rows (which replace all rows for each content
     * id), then the sort requests. None of these writes shares one transaction.
     */
    override fun putWithId(contentId: String, contentRequests: List<ContentRequest>) {
        val roomModels = contentRequestRoomMapper.mapToCacheModels(contentId, contentRequests)
        val pageLinks = contentRequests.mapNotNull { cr -> cr.pageLink }
        val sortRequests = contentRequests.flatMap { cr -> cr.sortRequests }
        pageLinkCache.putPageLinks(pageLinks)
        contentRequestDao.putContentRequests(roomModels)
        contentSortRequestRoomCache.putSortRequests(sortRequests)
    }

    /**
     * switchMap drops an unfinished page-link or sort lookup when Room emits a newer list, so only
     * the latest table state flows on.
     */
    private fun mapToContentRequestFlow(roomModels: Flowable<List<ContentRequestRoomModel>>): Flowable<List<ContentRequest>> =
        roomModels
            .map(contentRequestRoomMapper::mapFromCacheModels)
            .switchMap { contentRequests -> populateWithPageLinks(contentRequests).toFlow() }
            .switchMap { contentRequests -> populateWithSortRequests(contentRequests).toFlow() }

    // Replaces the page links of the requests with the ones held by the page link cache
    private fun populateWithPageLinks(contentRequests: List<ContentRequest>): SingleResult<List<ContentRequest>> =
        CallableSingleResult(Callable {
            val pageLinkIds = contentRequests.mapNotNull { cr -> cr.pageLink?.id }
            // With no page link ids the store is not queried. A request whose link id is missing
            // from the loaded set keeps its original link.
            if (pageLinkIds.isNotEmpty()) {
                val loadedPageLinks = pageLinkCache.loadPageLinks(pageLinkIds).associateBy { pl -> pl.id }
                return@Callable contentRequests.map { cr ->
                    cr.pageLink
                        ?.let { pageLink -> loadedPageLinks[pageLink.id] }
                        ?.let { loadedPageLink -> cr.copy(pageLink = loadedPageLink) } ?: cr
                }
            }
            contentRequests
        })

    // Attaches the cached sort requests to each content request that has any
    private fun populateWithSortRequests(contentRequests: List<ContentRequest>): SingleResult<List<ContentRequest>> =
        CallableSingleResult(Callable {
            // The cached sort requests are fetched in one call for all ids and grouped by their id
            // field to match each content request's id.
            val sortRequestsByRequestId = contentSortRequestRoomCache
                .getByRequestIds(contentRequests.map(ContentRequest::id))
                .groupBy { it.id }
            contentRequests.map { contentRequest ->
                val sortRequests = sortRequestsByRequestId[contentRequest.id] ?: emptyList()
                // Requests with no matching sort requests keep their current list untouched.
                if (sortRequests.isNotEmpty())
                    contentRequest.copy(sortRequests = sortRequests)
                else contentRequest
            }
        })
}
