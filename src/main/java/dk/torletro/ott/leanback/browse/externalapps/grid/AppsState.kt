/*
 * Sealed results the apps grid observes: a first load carrying the edit target, or a later
 * reordered list.
 */
package dk.torletro.ott.leanback.browse.externalapps.grid

import unnamed.AppItem

sealed class AppsState {
    data class AppsLoaded(
        val appItems: List<AppItem>,
        val editAppItem: AppItem?,
        val editAppPosition: Int
    ) : AppsState()

    data class AppsUpdated(
        val appItems: List<AppItem>
    ) : AppsState()
}
