/*
 * Loads a content page and turns the rows it links to into row results, and opens the screens a
 * browse page links to. retrievePageLinkRequests fetches the page and takes the child requests
 * from its first PageLink. Those requests, wrapped in the ConcurrentRequest classes below, go into
 * resultState. The results flow then resolves them all at once, and again whenever the list or the
 * network status changes. Each wrapper yields either a one-off SuccessResult or a
 * ProgressiveResult: a first payload plus a flow of later payloads for the same row. The
 * navigation methods read startParams through headerTitle and headerSubtitle.
 */
package dk.torletro.ott.leanback.browse.content

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.resolveRequestsConcurrently
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowCollection
import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.androidtv.configuration.shortcut.Shortcut2
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.channelshop.ui.ChannelShopWebActivity
import dk.torletro.connectivity.ConnectivityListener
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.ott.leanback.api.odp.OdpClient
import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.browse.RowDetailsScreenArgs
import dk.torletro.ott.leanback.browse.content.RowsFragment.StartParams
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryScreenArgs
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.tvguide.ProgramGuideActivity
import dk.torletro.userInfo.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppItem
import androidx.lifecycle.ViewModel
import unnamed.ChannelShopSource
import unnamed.ConcurrentRequest
import unnamed.ContextualCardMapper
import unnamed.CrashReporter2
import unnamed.FallbackChannel
import unnamed.Settings2
import unnamed.Logger3
import unnamed.NavigationRepository
import unnamed.ShortcutsRepository
import unnamed.TokenSource
import unnamed.UserInfoProvider
import unnamed.WatchNextRepository
import unnamed.pollingRange
import unnamed.ProgramCard
import unnamed.ToastHelper
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit

class RowsViewModel(
    val odpClient: OdpClient,
    val customerId: String,
    val userInfoProvider: UserInfoProvider,
    val navigationRepository: NavigationRepository,
    val configRepository: ShortcutsRepository,
    val fallbackRepository: Settings2,
    val appsRepository: AppsRepository,
    val watchNextRepository: WatchNextRepository,
    val channelShopRepository: ChannelShopSource,
    val connectivityMonitor: ConnectivityListener,
    val featureFlags: TokenSource,
    val analytics: Logger3,
) : ViewModel() {
    /**
     * Screen parameters. While this is null, both header getters return an empty string.
     */
    var startParams: StartParams? = null
    val headerTitle: String
        get() = startParams?.n1Title ?: ""
    val headerSubtitle: String
        get() = startParams?.n2Title ?: ""
    /**
     * Set only by retrievePageLinkRequests. It is null until that runs, and again when the page
     * has no usable link.
     */
    var pageTitle: String? = null

    var lastRefreshTime: Long = 0

    val singleRunningScope = SingleRunningScope(viewModelScope)

    /**
     * Replacing this list makes results drop the previous resolution, because flatMapLatest
     * cancels it, and resolve the new list.
     */
    val resultState = MutableStateFlow<List<ConcurrentRequest<ContentResult>>>(emptyList())

    /**
     * Resolves the current requests concurrently whenever they or the network status change.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val results: Flow<List<ContentResult>> =
        combine(resultState, connectivityMonitor.statusFlow) { requests, networkStatus ->
            requests to networkStatus
        }
            .distinctUntilChanged()
            .map { (requests, _) -> requests }
            .flatMapLatest { requests -> resolveRequestsConcurrently(viewModelScope, requests) }

    /**
     * Loads the page itself, not a row, and passes isScreenForAnonymous as false, unlike the row
     * requests below. An EmptyRowCollection, or a collection with no items, returns an empty list
     * and clears pageTitle. If the first item is not a PageLink, the cast throws.
     */
    internal suspend fun retrievePageLinkRequests(request: Request): List<Request> {
        val rowCollection: RowCollection = odpClient.loadSuspendRequest(
            request = request,
            pageId = customerId,
            isScreenForAnonymous = false,
        )

        // The first row item of the page is expected to be a PageLink holding the child requests
        val pageLink = rowCollection
            .takeIf { it !is EmptyRowCollection && it.rowItems.isNotEmpty() }
            ?.let { it.rowItems[0] as PageLink }
        // pageTitle is updated as a side effect on every call, so it always matches the page
        // loaded last.
        this.pageTitle = pageLink?.title
        return pageLink?.requests ?: emptyList()
    }

    /**
     * Plain row request whose list position becomes the result's priority. Positions 0 and 1
     * report isPriority as true.
     */
    inner class ContentConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            val rowCollection: RowCollection = odpClient.loadSuspendRequest(
                request = request,
                pageId = customerId,
                isScreenForAnonymous = true,
            )
            // An empty collection is still returned as a SuccessResult carrying
            // EmptyRowCollection, so the row does not vanish from the result list. The failure is
            // only logged.
            if (rowCollection is EmptyRowCollection) {
                CrashReporter2.log("Failed to load a row collection for ${request.buildUrl("", true, customerId)}")
            }
            return ContentResult.SuccessResult(
                request = request,
                priority = index,
                payload = rowCollection,
            )
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * Wrappers that give each row source its own payload type, because ContentResult.payload is
     * typed Any and row kinds are told apart by these classes.
     */
    class ContentItems(val items: List<FallbackChannel>)
    class AppItems(val items: List<AppItem>)

    class WatchNextItems(val items: List<WatchNextItem>)

    /**
     * Loads the row once, then keeps it fresh. For each element of pollingRange the flow waits
     * CACHE_DURATION_MILLIS and reloads, so the k-th reload comes about k × 10 minutes after
     * collection starts. Polling stops once the range is used up.
     */
    inner class ProgressiveContentConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            val rowCollection: RowCollection = odpClient.loadSuspendRequest(
                request = request,
                pageId = customerId,
                isScreenForAnonymous = true,
            )
            // The first payload is not filtered, so it can be an EmptyRowCollection even though
            // later updates never are.
            return ContentResult.ProgressiveResult(
                request = request,
                priority = index,
                payload = rowCollection,
                flow = pollingRange.asFlow()
                    .onEach { delay(CACHE_DURATION_MILLIS) }
                    .map {
                        // Each poll repeats the first load with the same request, customer id and
                        // anonymous flag.
                        odpClient.loadSuspendRequest(
                            request = request,
                            pageId = customerId,
                            isScreenForAnonymous = true,
                        )
                    }
                    .filter { it !is EmptyRowCollection }, //we start listening for updates to payload from this point forward
            )
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * Takes a snapshot of the watch-next items as the first payload, then passes on every list the
     * repository's watch-next flow emits, wrapped the same way.
     */
    inner class ProgressiveWatchNextConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            val result = watchNextRepository.getWatchNextItems()
            return ContentResult.ProgressiveResult(
                request = request,
                priority = index,
                payload = WatchNextItems(result),
                flow = watchNextRepository.getWatchNextFlow().map { WatchNextItems(it) }, //we start listening for updates to payload from this point forward
            )
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * The first payload is the app list loaded with the APPS_SLING ordering. Later payloads come
     * from appItemsFlow, wrapped in AppItems.
     */
    inner class ProgressiveAppConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            return ContentResult.ProgressiveResult(
                request = request,
                priority = index,
                payload = AppItems(
                    items = appsRepository.loadAppsList(
                        AppsRepository.DefaultOrderType.APPS_SLING,
                    ),
                ),
                flow = appsRepository.appItemsFlow.map { AppItems(it) }, //we start listening for updates to payload from this point forward
            )
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * One-off channel list. A failed or null result from getChannels becomes an empty ContentItems
     * instead of an error.
     */
    inner class FallbackConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            return ContentResult.SuccessResult(
                request = request,
                priority = index,
                payload = ContentItems(items = fallbackRepository.getChannels().getOrNull() ?: emptyList()),
            )
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * Common shape of every row result: the request that produced it, its list position as
     * priority, and an untyped payload.
     */
    sealed class ContentResult(
        val request: Request,
        val priority: Int,
        val payload: Any,
    ) {
        /**
         * Built only from function and label, so two requests with the same pair share a key. For
         * example, function "A" and label "B" give "[A][B]".
         */
        val key: String = "[${request.function}][${request.label}]"

        /**
         * Carries a first payload and a flow of later payloads of the same type T for one row.
         */
        class ProgressiveResult<T : Any>(
            request: Request,
            priority: Int,
            payload: T,
            val flow: Flow<T>,
        ) : ContentResult(request, priority, payload)

        /**
         * Carries a single payload with no updates.
         */
        class SuccessResult<T : Any>(request: Request, priority: Int, payload: T) :
            ContentResult(request, priority, payload)
    }

    /**
     * The two shortcut wrappers show which source the list came from: navigation when signed in,
     * configuration when signed out.
     */
    class ShortcutItems(val items: List<Shortcut>)
    class ConfigShortcutItems(val items: List<Shortcut2>)

    /**
     * Signed-out users get the configured shortcuts. Signed-in users get the navigation shortcuts
     * for the request URL, and a null URL is passed as an empty string.
     */
    inner class ShortcutConcurrentRequest(val request: Request, val index: Int) :
        ConcurrentRequest<ContentResult> {
        override suspend fun resolve(): ContentResult {
            return if (!navigationRepository.isSignedIn()) {
                ContentResult.SuccessResult(
                    request = request,
                    priority = index,
                    payload = ConfigShortcutItems(
                        items = configRepository.getShortcuts(),
                    ),
                )
            } else {
                ContentResult.SuccessResult(
                    request = request,
                    priority = index,
                    payload = ShortcutItems(items = navigationRepository.getShortcuts(request.url.orEmpty())),
                )
            }
        }

        override fun isPriority(): Boolean {
            return PRIORITY_INDICES.contains(index)
        }
    }

    /**
     * The access check runs on the IO dispatcher before the web screen starts. The launch is tied
     * to viewModelScope, so clearing the ViewModel first means nothing opens.
     */
    fun navigateToChannelShop(activity: FragmentActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            val isEnabled = channelShopRepository.hasAccess()
            ChannelShopWebActivity.Launcher.start(
                activity = activity,
                channelShopClicked = false,
                hasAccess = isEnabled,
            )
        }
    }

    /**
     * The given url is passed as the guid of a GuidRequest, with an empty title. The current
     * header titles carry over to the new screen.
     */
    fun openRowDetails(activity: FragmentActivity, url: String) {
        val intent = Intent(activity, RowDetailsActivity::class.java)
        val screenArgs =
            RowDetailsScreenArgs(
                startParams = StartParams.GuidRequest(
                    n1Title = headerTitle,
                    n2Title = headerSubtitle,
                    guid = url,
                ),
                title = "",
            )
        // The extra's key is the screen-args class name, so the receiving screen must read it with
        // that same key.
        intent.putExtra(RowDetailsScreenArgs::class.java.name, screenArgs)
        activity.startActivity(intent)
    }

    /**
     * Passes the request list as a ListRequest, and the collectionId becomes the details screen's
     * title.
     */
    fun openListRowDetails(activity: FragmentActivity, payload: List<Request>, collectionId: String) {
        val intent = Intent(activity, RowDetailsActivity::class.java)
        val screenArgs =
            RowDetailsScreenArgs(
                startParams = StartParams.ListRequest(
                    n1Title = headerTitle,
                    n2Title = headerSubtitle,
                    requests = payload,
                ),
                title = collectionId,
            )
        intent.putExtra(RowDetailsScreenArgs::class.java.name, screenArgs)
        activity.startActivity(intent)
    }

    /**
     * The promo card's texts and images for the content, as the given area shows them.
     */
    fun getCardForContent(content: Content<*>, context: Context, fromPresenterArea: PresenterArea): ProgramCard =
        ContextualCardMapper(context).map(ContextualCardMapper.Params(content, fromPresenterArea))

    /**
     * Opens the recordings row that the navigation names; nothing opens when it names none.
     */
    suspend fun navigateToRecordings(activity: FragmentActivity) {
        // Opens the category screen with the request's output type and label and the current
        // header titles. The final argument is false.
        navigationRepository.getRecordingsRequest()?.also { request ->
            ExpandedCategoryActivity.Launcher.start(
                activity,
                ExpandedCategoryScreenArgs(request.outputType, request.label, headerTitle, headerSubtitle, request, false),
            )
        }
    }

    /**
     * Opens the guide only when user info exists and lists at least one allowed channel. Null user
     * info, a null channel list or an empty one all show a short toast instead.
     */
    fun openProgramGuide(activity: FragmentActivity) {
        val userInfo: UserInfo? = userInfoProvider.getUserInfo()
        if (userInfo?.allowedChannels?.isNotEmpty() == true) {
            activity.startActivity(
                Intent(activity, ProgramGuideActivity::class.java),
            )
        } else {
            ToastHelper.show(activity, activity.getString(R.string.SynopsisNotStreamableTitle), Toast.LENGTH_SHORT)
        }
    }

    companion object {
        /**
         * 10 minutes, which is 600,000 ms. This is the pause before each reload of a progressive
         * content row.
         */
        val CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(10)

        val RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)

        val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)

        // Row indices that are resolved with priority
        val PRIORITY_INDICES = setOf(0, 1)
    }
}
