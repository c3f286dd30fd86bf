/*
 * Builds the user's shortcut list from remote configuration by checking each visible item against
 * navigation data and fetched rows. getShortcuts walks the remote items in order. Main-nav items
 * are kept only when their page navigation exists. Page-link items are matched by label against
 * requests gathered for their page guid. Activity items are mapped by name. Hidden and unknown
 * items are dropped.
 */
package dk.torletro.androidtv.configuration.shortcut

import dk.soltanex.torletro.tv.domain.model.odp.EmptyRowCollection
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.soltanex.torletro.tv.domain.model.odp.PageLink
import dk.soltanex.torletro.tv.domain.model.odp.Request
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutRemoteItem
import dk.torletro.androidtv.configuration.shortcut.remote.datasource.ShortcutsRemoteDataSource
import unnamed.NavigationRepository
import unnamed.RowCollectionFetcher
import unnamed.ShortcutsRepository
import unnamed.UserInfoProvider
import unnamed.resolveIconUrl

class ShortcutsRepositoryImpl(val rowRepository: RowCollectionFetcher, val remoteDataSource: ShortcutsRemoteDataSource, val navigationRepository: NavigationRepository, val featureFlags: UserInfoProvider) : ShortcutsRepository {


    override suspend fun getShortcuts(): List<Shortcut2> {
        val shortcuts = arrayListOf<Shortcut2>()
        // Holds the requests gathered for each page guid during this call only, so repeated guids
        // reuse the first lookup.
        val processedPageLinks = mutableMapOf<String, List<Request>>()

        val data = remoteDataSource.getShortcutsRemoteData()
        val baseUrl = data.iconBaseUrl
        data.items.filter { it.visible }
            .forEach { item ->
                when (item) {
                    is ShortcutRemoteItem.MainNavShortcut -> mapToShortcutItem(item, baseUrl)?.let { shortcuts.add(it) }
                    is ShortcutRemoteItem.PageLinkShortcut -> {
                        // Collects the page's own requests first. It then adds the page links
                        // found in rows of its requests that have no expand request or one not
                        // marked contentless. This order matters because the match below takes the
                        // first hit.
                        if (!processedPageLinks.containsKey(item.guid)) {
                            val pageLinkRequests = arrayListOf<Request>()
                            (navigationRepository.getPageNavigationItem(item.guid))?.let { pageLinkRequests.addAll(it.requests ?: emptyList()) }
                            navigationRepository.getPageNavigationItem(item.guid)?.let {
                                pageLinkRequests.addAll(it.findAllRequests { request ->
                                    request.expandRequest == null || request.expandRequest?.contentless == false
                                })
                            }
                            processedPageLinks[item.guid] = pageLinkRequests
                        }

                        // Labels are compared case-insensitively, so a configured "Film" matches a
                        // request labelled "film". If no request matches, the item adds nothing.
                        processedPageLinks[item.guid]?.firstOrNull {
                            it.label.lowercase() == item.configurationLabel.lowercase()
                        }?.let {
                            // Prefer the page link's expand request when it has one.
                            val request = it.expandRequest ?: it
                            shortcuts.add(Shortcut2.PageLinkShortcut(request, item.label, resolveIconUrl(baseUrl, item.iconUrl)))
                        }
                    }
                    is ShortcutRemoteItem.ActivityShortcut -> (
                        when (item.activityName) {
                            "ChannelShop" -> Shortcut2.ChannelShopShortcut(item.label, resolveIconUrl(baseUrl, item.iconUrl))
                            "Recordings" -> if (featureFlags.isLoggedIn()) {
                                // Recordings appear only for a logged-in user. A null result here,
                                // or for an unlisted activity name, adds no shortcut.
                                Shortcut2.RecordingsShortcut(item.label, resolveIconUrl(baseUrl, item.iconUrl))
                            } else {
                                null
                            }
                            "Tips" -> Shortcut2.TipsShortcut(item.label, resolveIconUrl(baseUrl, item.iconUrl))
                            "TvGuide" -> Shortcut2.TvGuideShortcut(item.label, resolveIconUrl(baseUrl, item.iconUrl))
                            else -> null
                        })?.let { shortcuts.add(it) }
                    is ShortcutRemoteItem.Unknown -> {}
                }
            }
        // The result keeps the remote item order, minus the skipped items.
        return shortcuts
    }

    // Collects the page link requests of every navigation request that matches the predicate.
    suspend fun Navigation.findAllRequests(predicate: (Request) -> Boolean): List<Request> {
        // Matching requests are expanded in order, and their page-link requests are concatenated
        // into one list.
        return requests.filter(predicate).flatMap { retrievePageLinkRequests(it) }
    }

    suspend fun mapToShortcutItem(shortcut: ShortcutRemoteItem.MainNavShortcut, baseUrl: String): Shortcut2? {
        // run only serves as an existence check: the navigation item's contents are not used.
        return navigationRepository.getPageNavigationItem(shortcut.guid)?.run {
            Shortcut2.MainNavShortcut(shortcut.guid, shortcut.label, resolveIconUrl(baseUrl, shortcut.iconUrl))
        }
    }

    suspend fun retrievePageLinkRequests(request: Request): List<Request> {
        // An empty collection, or one without row items, yields an empty list. Rows that are not
        // page links, and page links whose requests are null, add nothing.
        val rowCollection = rowRepository.fetchRows(request)
            .takeUnless { it is EmptyRowCollection || it.rowItems.isEmpty() }
            ?.rowItems
            ?.map { when (it) {
                is PageLink -> it
                else -> null
            } }
            ?.flatMap { it?.requests ?: emptyList() }

        return rowCollection ?: listOf()
    }
}
