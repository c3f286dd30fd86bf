package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.torletro.navigation.api.model.Shortcut

interface NavigationRepository {

    fun isFirstLaunch(): Boolean

    fun isSignedIn(): Boolean

    fun isOffline(): Boolean

    /**
     * True while a navigation asked for from outside (a deep link or a notification) waits to be
     * carried out, so the main screen opens without the splash screen.
     */
    fun hasPendingNavigation(): Boolean

    fun getNavigationItems(): List<Navigation>

    suspend fun clearCache()

    /**
     * The load calls report failure through Result, while getShortcuts returns a plain list.
     */
    suspend fun getDefaultNavigation(): Result<Navigation>
    suspend fun loadChannels(): Result<Navigation>
    suspend fun loadFavorites(): Result<Navigation>
    suspend fun loadShortcutsFor(key: String): Result<List<Shortcut>>

    suspend fun getShortcuts(key: String): List<Shortcut>

    suspend fun loadHomeShortcuts(): Result<List<Shortcut>>

    /**
     * Success may carry a null Navigation.
     */
    suspend fun syncNavigation(): Result<Navigation?>
    suspend fun refreshNavigation(): Result<Navigation?>

}
