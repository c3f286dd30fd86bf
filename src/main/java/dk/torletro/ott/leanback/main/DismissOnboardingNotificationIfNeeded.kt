/*
 * Removes notification -1073741828 once the "Onboarding_flag" preference is true.
 */
package dk.torletro.ott.leanback.main

internal suspend fun MainActivityViewModel.dismissOnboardingNotificationIfNeeded() {
    if (preferences.getBoolean("Onboarding_flag", false)) {
        resumedState.removeNotification(-1073741828)
    }
}
