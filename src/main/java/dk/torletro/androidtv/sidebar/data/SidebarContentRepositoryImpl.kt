/*
 * Gathers the sidebar's continue-watching, favorites and recordings lists into one replayed flow
 * of SidebarContentData snapshots. Collecting observeContent first emits the current snapshot and
 * then starts loadSidebarContent. That call runs one keyed IO job per source. Each job stores its
 * list in a volatile field, then emits a fresh combined snapshot under a mutex. Recordings take
 * two requests: a root request whose first row is a page link, then that link's "recordings"
 * request.
 */
package dk.torletro.androidtv.sidebar.data

import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.torletro.tv.domain.model.OdpContentRequestResolver
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ChannelSource
import unnamed.NavigationRepository
import unnamed.WatchNextRepository

class SidebarContentRepositoryImpl(
    private val requestResolver: OdpContentRequestResolver,
    private val requestSource: NavigationRepository,
    private val continueWatchingSource: WatchNextRepository
) : ChannelSource {

    /**
     * Each list field is written only by its own load job and read by collectAndEmit on other
     * threads. Each starts empty, so early snapshots show empty sections.
     */
    @Volatile
    private var continueWatchingItems: List<SidebarContentData.ContentItem> = emptyList()

    @Volatile
    private var favoritesItems: List<SidebarContentData.ContentItem> = emptyList()

    @Volatile
    private var recordingItems: List<SidebarContentData.ContentItem> = emptyList()

    private val scope = SingleRunningScope(CoroutineScope(Dispatchers.IO + SupervisorJob()))

    /**
     * With replay 1, a late collector still receives the latest combined snapshot.
     */
    private val updates = MutableSharedFlow<SidebarContentData>(replay = 1)

    /**
     * Serializes snapshot building so each emission reads all three fields together.
     */
    private val mutex = Mutex()

    override val observeContent: Flow<SidebarContentData> = updates
        .onStart {
            // Emitting before loading gives a new collector an immediate, possibly all-empty,
            // snapshot, and every new collector triggers a reload.
            collectAndEmit()
            loadSidebarContent()
        }

    /**
     * Each source runs under its own key, so a slow source does not hold back the others. One load
     * can emit up to three snapshots, one per finished source.
     */
    override fun loadSidebarContent() {
        scope.launchKeyed("ContinueWatching") {
            continueWatchingItems = loadContinueWatching()
            collectAndEmit()
        }
        scope.launchKeyed("Favorites") {
            favoritesItems = loadFavorites()
            collectAndEmit()
        }
        scope.launchKeyed("Recordings") {
            recordingItems = loadRecordings()
            collectAndEmit()
        }
    }

    private suspend fun collectAndEmit() {
        mutex.withLock {
            updates.tryEmit(
                SidebarContentData(
                    continueWatching = continueWatchingItems,
                    favorites = favoritesItems,
                    recordings = recordingItems
                )
            )
        }
    }

    private suspend fun loadContinueWatching(): List<SidebarContentData.ContentItem> {
        val items = continueWatchingSource.getWatchNextItems()
        return items.map {
            SidebarContentData.ContentItem(
                title = it.title,
                imageUrl = it.coverImageUrl
            )
        }
    }

    private suspend fun loadFavorites(): List<SidebarContentData.ContentItem> {
        // A missing favorites request, or a null result from the resolver, yields an empty list.
        val request = requestSource.getFavoritesRequest() ?: return emptyList()
        return requestResolver.loadSuspendRequest(request)
            ?.rowItems
            ?.map {
                SidebarContentData.ContentItem(
                    title = it.title,
                    imageUrl = it.backgroundImageUrl
                )
            } ?: emptyList()
    }

    /**
     * handleRecordingRequest always returns a collection, so no null fallback is needed here.
     */
    private suspend fun loadRecordings(): List<SidebarContentData.ContentItem> {
        return handleRecordingRequest()
            .rowItems
            .map {
                SidebarContentData.ContentItem(
                    title = it.title,
                    imageUrl = it.backgroundImageUrl
                )
            }
    }

    private suspend fun handleRecordingRequest(): RowCollection {
        val request = requestSource.getRecordingsRequest() ?: return EmptyRowCollection()

        // An empty collection, or one with no row items, counts as having no content.
        val contentRows = requestResolver.loadSuspendRequest(request)
            .takeIf { it !is EmptyRowCollection }
            ?.takeIf { it.rowItems.isNotEmpty() }

        // The first row item is a page link whose requests include the recordings request
        val rootPageLink = contentRows?.let { it.rowItems[0] as PageLink }
            ?: return EmptyRowCollection()

        // Takes the first linked request whose function is exactly "recordings". If there is none,
        // the result is empty.
        val recordingsRequest = rootPageLink.requests
            ?.firstOrNull { it.function == "recordings" }
            ?: return EmptyRowCollection()

        // A null result falls back to an empty collection.
        return requestResolver.loadSuspendRequest(recordingsRequest)
            ?: EmptyRowCollection()
    }
}
