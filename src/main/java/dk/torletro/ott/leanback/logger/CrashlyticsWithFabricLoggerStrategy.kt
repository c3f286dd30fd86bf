/*
 * Breadcrumb strategy that hands priority, tag and message to the three-argument Crashlytics.log,
 * with a null tag sent as an empty string.
 */
package dk.torletro.ott.leanback.logger

import com.crashlytics.android.Crashlytics

internal class CrashlyticsWithFabricLoggerStrategy: CrashlyticsLogStrategy {
    override fun log(priority: Int, tag: String?, message: String) {
        Crashlytics.log(priority, tag ?: "", message)
    }
}
