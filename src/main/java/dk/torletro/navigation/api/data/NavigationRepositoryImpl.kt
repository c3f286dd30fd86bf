/*
 * Serves the main navigation and navigation page items, keeps both in memory, and stores the main
 * navigation under the "MenuItems" key. A successful menu fetch replaces both the in-memory copy
 * and the stored copy, and a failed fetch falls back to them. The read-only getters never fetch,
 * so they find nothing until a fetch has succeeded or storage already holds a copy.
 */
package dk.torletro.navigation.api.data

import dk.torletro.navigation.api.model.MainNavigation
import dk.torletro.navigation.api.model.NavigationItem
import dk.torletro.navigation.api.model.NavigationPageItem
import dk.torletro.navigation.api.model.Shortcut
import unnamed.CrashReporter
import unnamed.NavigationDataSource
import unnamed.NavigationRemoteSource
import unnamed.Storage

class NavigationRepositoryImpl(
    private val api: NavigationDataSource,
    private val storage: Storage
) : NavigationRemoteSource {

    /**
     * Null until it is read from storage or set by a successful fetch.
     */
    private var mainNavigation: MainNavigation? = null

    /**
     * Keyed by guid; it holds only successful page fetches until clearPageItemCache is called.
     */
    private val pageItemCache: MutableMap<String, NavigationPageItem> = mutableMapOf()

    override fun getVisibleMenuItems(): ArrayList<NavigationItem>? {

        // If neither memory nor storage has a navigation, this is reported and the method then
        // returns null.
        if (getMainNavigation() == null) {
            CrashReporter.failWith("Main Navigation List cache is empty")
        }

        return getMainNavigation()
            ?.menuItems
            ?.filter { menuItem -> menuItem.visible }
            ?.toCollection(ArrayList())
    }

    // Falls back to the stored copy and keeps it in memory once loaded
    override fun getMainNavigation(): MainNavigation? {
        if (mainNavigation == null) {
            mainNavigation = storage.get(MainNavigation::class.java, "MenuItems")
        }
        return mainNavigation
    }

    override suspend fun getNavigationMenuItems(): Result<MainNavigation> {

        val result = api.getMenuItems()

        if (result.isSuccess) {
            val menuItems = result.getOrThrow()
            mainNavigation = menuItems
            storage.put("MenuItems", menuItems)
        }

        if (result.isFailure) {
            CrashReporter.d(Exception("Unable to update the menu item cache."))
        }

        // On failure the fetch error is dropped: a cached or stored navigation becomes a success,
        // and otherwise the result is a failure carrying the cache-null exception.
        return if (result.isFailure) {
            runCatching {
                getMainNavigation() ?: throw Exception("Main navigation cache is null.")
            }
        } else {
            result
        }
    }

    override fun clearPageItemCache() {
        this.pageItemCache.clear()
    }

    override suspend fun getNavigationPageItem(guid: String): Result<NavigationPageItem> {
        return when {
            pageItemCache.isNotEmpty() && pageItemCache.containsKey(guid) -> {
                val cachedItem = pageItemCache[guid]
                if (cachedItem != null) {
                    Result.success(cachedItem)
                } else {
                    CrashReporter.d(Exception("Navigation Page item cache not found for guid: $guid"))
                    Result.failure(Exception())
                }
            }
            else -> {
                val result = api.getPageRequest(guid)
                // Failed fetches are not cached, so the same guid is requested again on the next
                // call.
                if (result.isSuccess) pageItemCache[guid] = result.getOrThrow()
                result
            }
        }
    }

    override suspend fun getShortcuts(guid: String): List<Shortcut> {
        // Errors and missing shortcuts both give an empty list.
        return api.getShortcuts(guid).getOrNull()?.shortcuts ?: listOf()
    }
}
