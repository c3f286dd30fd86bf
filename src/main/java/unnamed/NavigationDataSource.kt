package unnamed

import dk.torletro.navigation.api.model.MainNavigation
import dk.torletro.navigation.api.model.NavigationPageItem
import dk.torletro.navigation.api.model.Shortcuts

/**
 * The navigation API (NavigationService) as results: the menu items, one page's requests, and the
 * shortcuts at a URL.
 */
interface NavigationDataSource {
    suspend fun getMenuItems(): Result<MainNavigation>

    suspend fun getPageRequest(guid: String): Result<NavigationPageItem>

    suspend fun getShortcuts(url: String): Result<Shortcuts>
}
