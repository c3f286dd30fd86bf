/*
 * On an item click, asks the shortcut repository for a navigation request and launches it through
 * an AppActivityLauncher looked up with the activity wrapped in ActivityHolder.
 */
package dk.torletro.ott.leanback.browse.content

import androidx.fragment.app.FragmentActivity
import dk.soltanex.torletro.tv.domain.model.odp.Request
import unnamed.ActivityHolder
import unnamed.AppActivityLauncher

internal suspend fun RowsViewModel.handleItemClick(activity: FragmentActivity) {
    // The cast throws if the synced navigation is not a Request.
    val request = shortcutRepository.syncNavigation() as Request
    val appActivityLauncher = org.koin.java.a.b().a.d.b(ActivityHolder(activity), AppActivityLauncher::class, null) as AppActivityLauncher
    appActivityLauncher.launch(request)
}
