package dk.torletro.ott.leanback.main

import unnamed.AppNotification
import unnamed.ConfigOption

internal suspend fun MainActivityViewModel.handleAppUpgrade(it: Pair<ConfigOption<out Any>, Any>) {
    // The cast throws ClassCastException when the value is not an Int.
    val value = it.second as Int
    // second holds the minimum required version code of the app.
    if (value > 130000100) {
        // Only a strictly greater value notifies; a value equal to the threshold sets state
        // instead.
        resumedState.dispatchEvent(AppNotification.AppUpgradeNotification(application))
    } else {
        resumedState.removeNotification(-1073741827)
    }
}
