package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.navigation.api.model.Shortcut

/**
 * The app's navigation, as NavigationProxyRepositoryTvImpl gives it: from the navigation API when
 * the NewNavigationApi flag is on, else from the stored ODP configuration.
 */
interface NavigationRepository {

    fun isFirstLaunch(): Boolean

    fun isSignedIn(): Boolean

    fun isOffline(): Boolean

    fun getNavigationItems(): List<Navigation>

    suspend fun fetchAndSaveNavigationOrConfiguration()

    /**
     * The requests of a page, null when it can't be had.
     */
    suspend fun getPageNavigationItem(guid: String): Navigation?

    suspend fun getShortcuts(requestType: String): List<Shortcut>

    /**
     * The request of one home row, null when the navigation has none.
     */
    suspend fun getContinueWatchingRequest(): Request?
    suspend fun getFavoritesRequest(): Request?
    suspend fun getRecordingsRequest(): Request?
    suspend fun getCurrentTvShowPromoRequest(): Request?
    suspend fun getCurrentMoviePromoRequest(): Request?
    suspend fun getCurrentTvPromoRequest(): Request?
}
