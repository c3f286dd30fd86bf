/*
 * Updates the login notifications from a logged-in flag. True removes notification -1073741824 and
 * returns. False, when tombstoneSource reports not tombstoned, removes -1073741829 and shows a
 * login notification whose pending intent opens MainActivity at the "Login" destination. When
 * tombstoned, it removes -1073741824 and shows the tombstoned notification instead.
 */
package dk.torletro.ott.leanback.main

import android.content.Intent
import dk.torletro.androidtv.notification.utils.AppPendingIntent
import unnamed.AppNotification

internal suspend fun MainActivityViewModel.handleLoginNotification(it: Boolean) {
    if (it) {
        resumedState.removeNotification(-1073741824)
        return
    }

    // A tombstoned user gets the tombstone notification instead of the login notification.
    if (!tombstoneSource.isTombstoned()) {
        resumedState.removeNotification(-1073741829)
        val navigationIntent = AppPendingIntent.activityOf(
            Intent(application, MainActivity::class.java).apply {
                putExtra("KEY_NAV_DESTINATION", "Login")
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the login screen
                // starts a fresh back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        )
        resumedState.dispatchEvent(AppNotification.LoginNotification(application, navigationIntent))
    } else {
        resumedState.removeNotification(-1073741824)
        resumedState.dispatchEvent(AppNotification.TombstonedNotification(application))
    }
}
