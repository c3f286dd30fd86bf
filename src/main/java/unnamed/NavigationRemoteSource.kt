package unnamed

import dk.torletro.navigation.api.model.MainNavigation
import dk.torletro.navigation.api.model.NavigationItem
import dk.torletro.navigation.api.model.NavigationPageItem
import dk.torletro.navigation.api.model.Shortcut

/**
 * The navigation API with its cache (NavigationRepositoryImpl): the main navigation kept in memory
 * and in storage, and the page items kept in memory.
 */
interface NavigationRemoteSource {
    fun getVisibleMenuItems(): ArrayList<NavigationItem>?

    fun getMainNavigation(): MainNavigation?

    suspend fun getNavigationMenuItems(): Result<MainNavigation>

    fun clearPageItemCache()

    suspend fun getNavigationPageItem(guid: String): Result<NavigationPageItem>

    suspend fun getShortcuts(guid: String): List<Shortcut>
}
