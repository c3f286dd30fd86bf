package dk.torletro.ott.leanback.main

import android.content.Context
import androidx.core.content.edit
import java.util.concurrent.TimeUnit
import unnamed.AppNotification

internal suspend fun MainActivityViewModel.showOSUpgradeWarningOnce() {
    // preferences file is called UPGRADE_MSG_FILE
    val stf = application.getSharedPreferences("UPGRADE_MSG_FILE", Context.MODE_PRIVATE)
    // Long.MAX_VALUE marks a missing timestamp, so first is true when one is already stored.
    val first = (stf.getLong("UPGRADE_MSG_TIMESTAMP", Long.MAX_VALUE) != Long.MAX_VALUE)
    // The warning is only shown within one hour of the first time it was shown
    val diff = System.currentTimeMillis() - stf.getLong("UPGRADE_MSG_TIMESTAMP", Long.MAX_VALUE)
    // With no stored timestamp, diff is far below zero and the warning shows. A timestamp stored
    // 1,800,000 ms ago is still under 3,600,000 ms.
    if (diff > TimeUnit.HOURS.toMillis(1)) {
        resumedState.removeNotification(-1073741830)
    } else {
        // A missing timestamp is stored only in this branch, so the one-hour window counts from
        // the first display.
        resumedState.dispatchEvent(AppNotification.OSUpgradeNotification(application))

        // Log the first time a message is presented using timestamp - only add new timestamp if none exists
        if (!first) stf.edit { putLong("UPGRADE_MSG_TIMESTAMP", System.currentTimeMillis()).apply() }
    }
}
