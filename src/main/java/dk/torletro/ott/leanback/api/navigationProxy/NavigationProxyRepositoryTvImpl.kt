/*
 * Supplies navigation menus, home-page layouts and specific content requests. Every call picks a
 * source by reading isSignedIn, which reports the NewNavigationApi feature toggle. When the toggle
 * is on, data comes from navigationRemoteSource, and toRequest with its helpers maps each
 * NavigationRequest into a Request. When it is off, data comes from the configuration cached in
 * navigationLocalSource, which fetchAndSaveNavigationOrConfiguration fills from odpDataSource.
 * getPageNavigationItem reshapes the home page by dropping teaser rows, retemplating channel
 * shortcuts and inserting rows that depend on entitlement, session, profile and live TV settings.
 */
package dk.torletro.ott.leanback.api.navigationProxy

import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.torletro.navigation.api.model.NavigationRequest
import dk.torletro.navigation.api.model.Shortcut
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.core.exception.withResponse
import unnamed.Settings2
import unnamed.ConfigStore
import unnamed.CrashReporter2
import unnamed.DescriptorNameHelper
import unnamed.FeatureFlags
import unnamed.FeatureStore
import unnamed.NavigationRemoteSource
import unnamed.NavigationRepository
import unnamed.SidebarTypeState
import unnamed.TokenSource

/**
 * Holds no state of its own, so each result is read from the injected sources at the moment of the
 * call.
 */
class NavigationProxyRepositoryTvImpl(
    private val navigationLocalSource: ConfigStore,
    private val featureToggles: FeatureStore,
    private val navigationRemoteSource: NavigationRemoteSource,
    private val appsEntitlement: FeatureFlags,
    private val odpDataSource: OdpDataSource,
    private val userSession: TokenSource,
    private val liveTvSettings: Settings2,
    private val profileGuard: SidebarTypeState,
) : NavigationRepository {
    /**
     * With the toggle on, builds a new list from the remote visible menu items and falls back to
     * three fixed items if that yields nothing. It then appends Apps when appsEntitlement is
     * enabled, so Apps follows either the remote or the default items. With the toggle off, it
     * returns navigationLocalSource.items2 as is, without an Apps item.
     */
    override fun getNavigationItems(): List<Navigation> {
        CrashReporter2.log("New navigation enabled: ${isSignedIn()}")

        return if (isSignedIn()) {
            mutableListOf<Navigation>().apply {
                navigationRemoteSource.getVisibleMenuItems()
                    ?.map {
                        // Only title, guid and action are carried over, and the other Navigation
                        // fields take the constructor defaults.
                        Navigation(_title = it.title, _guid = it.guid, _action = it.action)
                    }
                    ?.let { addAll(it) }
                // Fall back to the default items when the remote list is missing or empty
                if (isEmpty()) {
                    // Only the first default item sets an action; the other two rely on the
                    // constructor default.
                    addAll(
                        listOf(
                            Navigation(
                                _title = "Søg",
                                _guid = "13dca0d7-41b4-407e-af86-18c12aa4e237",
                                _action = "Search"
                            ),
                            Navigation(
                                _title = "Hjem",
                                _guid = "8dec211b-ec97-4a1c-b63b-021f6f514a78"
                            ),
                            Navigation(
                                _title = "Kanaler",
                                _guid = "b2fd58216-0eee-41449-9445-c8f439ec1d6a"
                            )
                        )
                    )
                }
            }.also { navigation ->
                if (appsEntitlement.isEnabled) {
                    navigation.add(
                        Navigation(
                            _title = "Apps",
                            _guid = "EXTERNAL_APPS"
                        )
                    )
                }
            }
        } else {
            navigationLocalSource.items2
        }
    }

    /**
     * With the toggle on, drops cached page items before fetching the menu again, and the fetched
     * result is not returned here. Otherwise it loads the configuration through withResponse and
     * stores it only on success. On failure it reports to CrashReporter2 and leaves the previously
     * stored configuration in place.
     */
    override suspend fun fetchAndSaveNavigationOrConfiguration() {
        if (isSignedIn()) {
            navigationRemoteSource.clearPageItemCache()
            navigationRemoteSource.getNavigationMenuItems()
        } else {
            withResponse {
                odpDataSource.configuration()
            }.onSuccess { navigationLocalSource.configuration = it }
                .onFailure { CrashReporter2.report(Exception("Failed to get configuration", it.cause)) }
        }
    }

    /**
     * Both branches look up the same page guid and take its first teaser-template request. The
     * local branch searches the stored configuration, while the remote branch fetches and maps
     * that page. A null anywhere in either chain yields null.
     */
    override suspend fun getCurrentTvShowPromoRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.navigation
                ?.firstOrNull { it.guid == "b2fd8216-0eee-4449-9445-c8f439ec1d6a" }
                ?.requests
                ?.firstOrNull { it.isTeasersTemplate }
        } else {
            getRequestsForPage("b2fd8216-0eee-4449-9445-c8f439ec1d6a")
                ?.firstOrNull { it.isTeasersTemplate }
        }
    }

    /**
     * Returns only the NewNavigationApi feature toggle state, and every source choice in this
     * class depends on it.
     */
    override fun isSignedIn(): Boolean = featureToggles.isEnabled(SmartTvFeatureConfig.NewNavigationApi)

    /**
     * The local branch finds the navigation through DescriptorNameHelper and returns the matching
     * request's expandRequest when present. The remote branch returns the matching request itself
     * and leaves its expandRequest nested.
     */
    override suspend fun getContinueWatchingRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.let { DescriptorNameHelper.findNavigation(it) }
                ?.requests
                ?.firstOrNull { it.function == "lastviewed" }
                ?.let { it.expandRequest ?: it }
        } else {
            getRequestsForPage("735594b7-4a27-4298-9866-c64eca88e846")
                ?.firstOrNull { it.function == "lastviewed" }
        }
    }

    /**
     * Uses the same lookup and page as getContinueWatchingRequest but matches function lastliked
     * instead of lastviewed.
     */
    override suspend fun getFavoritesRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.let { DescriptorNameHelper.findNavigation(it) }
                ?.requests
                ?.firstOrNull { it.function == "lastliked" }
                ?.let { it.expandRequest ?: it }
        } else {
            getRequestsForPage("735594b7-4a27-4298-9866-c64eca88e846")
                ?.firstOrNull { it.function == "lastliked" }
        }
    }

    /**
     * With the toggle on, the result is the session's authentication state; otherwise it is
     * whether a configuration has been stored.
     */
    override fun isOffline(): Boolean {
        return if (isSignedIn()) {
            userSession.isAuthenticated()
        } else {
            navigationLocalSource.configuration != null
        }
    }

    override suspend fun getShortcuts(requestType: String): List<Shortcut> =
        navigationRemoteSource.getShortcuts(requestType)

    override suspend fun getCurrentMoviePromoRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.navigation
                ?.firstOrNull { it.guid == "4ad7a29c-d21a-4251-a010-91c700b101e5" }
                ?.requests
                ?.firstOrNull { it.isTeasersTemplate }
        } else {
            getRequestsForPage("4ad7a29c-d21a-4251-a010-91c700b101e5")
                ?.firstOrNull { it.isTeasersTemplate }
        }
    }

    /**
     * The local branch matches isOffline, while the remote branch checks whether a main navigation
     * is available.
     */
    override fun isFirstLaunch(): Boolean {
        return if (isSignedIn()) {
            navigationRemoteSource.getMainNavigation() != null
        } else {
            navigationLocalSource.configuration != null
        }
    }

    /**
     * Without the toggle, the page comes straight from navigationLocalSource.entries and skips all
     * of the home-page shaping below.
     */
    override suspend fun getPageNavigationItem(guid: String): Navigation? {
        if (isSignedIn().not()) {
            return navigationLocalSource.entries[guid]
        }

        // A remote page is fetched only for an authenticated session whose profileGuard is not
        // active. Otherwise navigation stays null, so any non-home page returns null.
        val navigation = if (userSession.isAuthenticated() && !profileGuard.isActive()) {
            navigationRemoteSource.getNavigationPageItem(guid)
                .getOrNull()
                ?.let { navigation ->
                    Navigation(
                        _title = navigation.title,
                        _guid = guid,
                        _action = navigation.action,
                        _requests = navigation.requests.map { request -> request.toRequest() },
                    )
                }
        } else {
            null
        }

        // The home guid always yields a result. If nothing was fetched, a bare Hjem item takes its
        // place and its requests come from the Navigation defaults.
        return if (guid == "8dec211b-ec97-4a1c-b63b-021f6f514a78") {
            val navigationRequests = navigation ?: Navigation(
                _title = "Hjem",
                _guid = "8dec211b-ec97-4a1c-b63b-021f6f514a78"
            )

            val requests = mutableListOf<Request>()
                .apply {
                    // Removes teaser-template rows from the home page, which are the same rows the
                    // promo getters select by this flag.
                    val filterRequests = navigationRequests.requests.filterNot { request ->
                        request.isTeasersTemplate
                    }

                    addAll(filterRequests)
                }
                .map {
                    // Channel shortcuts are shown as program shortcuts
                    if (it.requestType == "Shortcut" && it.template == "Channel") {
                        // Keeps the shortcut request type but switches the template to Program,
                        // both on the row and on each of its filter requests.
                        it.copy(
                            requestType = "Shortcut",
                            _template = "Program",
                            filterRequests = it.filterRequests?.map { r -> r.copy(_template = "Program") }
                        )
                    } else {
                        it
                    }
                }
                .toMutableList()

            // Apps goes at index 1 when the last row is live TV content, and at 0 otherwise. For
            // example, rows [A, B, LiveTv] give index 1, so inserting Apps makes [A, Apps, B,
            // LiveTv].
            val insertAppsAtIndex =
                if (requests.isNotEmpty() && requests.last().isLiveTvContent) 1 else 0
            // Counts the rows inserted so far, so each later insertion lands after them.
            var indexOffset = 0

            if (appsEntitlement.isEnabled) {
                requests.add(
                    insertAppsAtIndex + indexOffset,
                    Request(
                        _function = "installed_apps"
                    )
                )
                indexOffset += 1
            }

            // Watch-next needs the apps entitlement as well, so whenever it is added Apps was
            // already inserted and indexOffset is 1.
            if (appsEntitlement.isEnabled && userSession.isAuthenticated() && !profileGuard.isActive()) {
                val request = Request(
                    _label = "Fortsæt med at se",
                    _function = "watch_next"
                )

                // Skips one more slot when any Shortcut row exists. For example, with
                // insertAppsAtIndex 0 and offset 1, the index is 2 when a shortcut row is present
                // and 1 when it is not.
                val watchNextInsertIndex = if (requests.any { it.requestType == "Shortcut" }) {
                    insertAppsAtIndex + indexOffset + 1
                } else {
                    insertAppsAtIndex + indexOffset
                }
                requests.add(watchNextInsertIndex, request)
            }

            // When the live TV status is enabled, drops everything built above except
            // installed_apps rows and puts a fallback row first. For example, [Apps, watch_next,
            // X] becomes [fallback, Apps].
            val updatePins = liveTvSettings.status.enabled
            if (updatePins) {
                val currentApps: MutableList<Request> =
                    requests.filter { it.function in setOf("installed_apps") }
                        .toMutableList()

                val request = Request(
                    _function = "fallback"
                )
                currentApps.add(0, request)
                requests.clear()
                requests.addAll(currentApps)
            }

            // Returns the fetched or default home navigation with only its request list replaced.
            navigationRequests.copy(
                _requests = requests
            )
        } else {
            navigation
        }
    }

    /**
     * Follows the same pattern as the other promo getters, using its own page guid.
     */
    override suspend fun getCurrentTvPromoRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.navigation
                ?.firstOrNull { it.guid == "1b5967f3-403a-44c7-b9ad-19d8b331f69e" }
                ?.requests
                ?.firstOrNull { it.isTeasersTemplate }
        } else {
            getRequestsForPage("1b5967f3-403a-44c7-b9ad-19d8b331f69e")
                ?.firstOrNull { it.isTeasersTemplate }
        }
    }

    /**
     * Matches the first request that is both a page-links output and a get function, and the local
     * branch again prefers that request's expandRequest.
     */
    override suspend fun getRecordingsRequest(): Request? {
        return if (isSignedIn().not()) {
            navigationLocalSource.configuration
                ?.let { DescriptorNameHelper.findNavigation(it) }
                ?.requests
                ?.firstOrNull { it.outputType == OutputType.PAGE_LINKS && it.function == "get" }
                ?.let { it.expandRequest ?: it }
        } else {
            getRequestsForPage("735594b7-4a27-4298-9866-c64eca88e846")?.firstOrNull { request ->
                request.outputType == OutputType.PAGE_LINKS && request.function == "get"
            }
        }
    }

    /**
     * Fills gaps with defaults: a missing output type becomes MIXED, a missing size becomes
     * Medium's name, and a missing function falls back to requestType. filterRequests are
     * converted recursively, and the expanded request also takes its area, function and label from
     * this request.
     */
    private fun NavigationRequest.toRequest(): Request = Request(
        _label = label,
        outputType = outputType?.toOutputType() ?: OutputType.MIXED,
        _template = template,
        _size = size?.toCardSize()?.name ?: CardSize.Medium.name,
        _area = area,
        requestType = requestType,
        _function = function ?: requestType,
        filterRequests = filterRequests?.map { it.toRequest() },
        // The expanded request keeps this request's area, function and label
        expandRequest = expandRequest?.let { expand ->
            Request(
                _label = label,
                _area = area,
                _function = function,
                _template = expand.template,
                outputType = expand.outputType?.toOutputType() ?: OutputType.MIXED,
                filterRequests = expand.filterRequests?.map { it.toRequest() },
                url = expand.requestUrl
            )
        },
        url = requestUrl
    )

    /**
     * Any size not listed maps to Medium, the same default toRequest uses when the size is
     * missing.
     */
    private fun NavigationRequest.CardSize.toCardSize(): CardSize {
        return when(this) {
            NavigationRequest.CardSize.Mini -> CardSize.Mini
            NavigationRequest.CardSize.Small -> CardSize.Small
            NavigationRequest.CardSize.Medium -> CardSize.Medium
            NavigationRequest.CardSize.Large -> CardSize.Large
            else -> CardSize.Medium
        }
    }

    /**
     * Matching is exact and case-sensitive, so any other string, including a known value in
     * different case, becomes MIXED.
     */
    private fun String.toOutputType(): OutputType {
        return when (this) {
            "pagelinks" -> OutputType.PAGE_LINKS
            "channels" -> OutputType.CHANNELS
            "movies" -> OutputType.MOVIES
            "series" -> OutputType.SERIES
            "mixed" -> OutputType.MIXED
            "epgprogramseries" -> OutputType.EPG_PROGRAM_SERIES
            "epgprograms" -> OutputType.EPG_PROGRAMS
            "npvrprograms" -> OutputType.NPVR_PROGRAMS
            "button" -> OutputType.BUTTON
            else -> OutputType.MIXED
        }
    }

    /**
     * Used by the request getters when the toggle is on. Each call asks navigationRemoteSource
     * again, and a failed fetch or a page without requests yields null instead of throwing.
     */
    suspend fun getRequestsForPage(guid: String) =
        navigationRemoteSource.getNavigationPageItem(guid).getOrNull()?.requests?.map { it.toRequest() }
}
