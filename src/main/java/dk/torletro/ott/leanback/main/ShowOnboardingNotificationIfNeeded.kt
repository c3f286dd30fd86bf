/*
 * Reacts to the onboarding config value after a fixed wait. True shows a navigation-onboarding
 * notification that opens MainActivity at "OnBoarding", unless "Onboarding_flag" is already set.
 * False removes notification -1073741828, and a non-Boolean value does nothing.
 */
package dk.torletro.ott.leanback.main

import android.content.Intent
import dk.torletro.androidtv.notification.utils.AppPendingIntent
import kotlinx.coroutines.delay
import unnamed.AppNotification
import unnamed.ConfigOption

internal suspend fun MainActivityViewModel.showOnboardingNotificationIfNeeded(it: Pair<ConfigOption<out Any>, Any>) {
    // 1_000L * 5 gives a 5,000 ms delay, and cancellation during it skips the update.
    delay(1_000L * 5)
    if (it.second == true) {
        if (preferences.getBoolean("Onboarding_flag", false).not()) {
            val navigationIntent = AppPendingIntent.activityOf(
                Intent(application, MainActivity::class.java).apply {
                    putExtra("KEY_NAV_DESTINATION", "OnBoarding")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            )
            resumedState.dispatchEvent(AppNotification.NavigationOnboardingNotification(application, navigationIntent))
        }
    } else if (it.second == false) {
        resumedState.removeNotification(-1073741828)
    }
}
