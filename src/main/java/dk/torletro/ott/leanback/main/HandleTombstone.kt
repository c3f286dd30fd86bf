/*
 * Keeps the tombstoned notification and the upgrade notifier in line with tombstoneSource, using
 * pendingFlag so that each dismissal is paired with one later restore. pendingFlag is seeded from
 * the argument only while it is null, and after that the argument is ignored.
 */
package dk.torletro.ott.leanback.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppNotification

internal suspend fun MainActivityViewModel.handleTombstone(it: Boolean) {
    if (pendingFlag == null) pendingFlag = it
    if (tombstoneSource.isTombstoned()) {
        if (pendingFlag == false) {
            // Dismissal is launched in a new scope on the IO dispatcher and is not awaited, so
            // pendingFlag becomes true before it finishes.
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.IO) {
                dismissUpgradeNotifier()
            }
            pendingFlag = true
        }
        resumedState.dispatchEvent(AppNotification.TombstonedNotification(application))
    } else {
        resumedState.removeNotification(-1073741829)
        // Leaving the tombstoned state with pendingFlag true restores the notifier and resets the
        // flag.
        if (pendingFlag == true) {
            upgradeNotifier.setDismissed(false)
            pendingFlag = false
        }
    }
}
