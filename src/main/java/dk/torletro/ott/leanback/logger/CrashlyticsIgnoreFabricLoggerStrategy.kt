/*
 * Sends breadcrumbs through the one-argument Crashlytics.log, building a "PRIORITY/tag message"
 * string itself: CommonUtils names the priority and a null tag becomes empty.
 */
package dk.torletro.ott.leanback.logger

import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.services.common.CommonUtils

internal class CrashlyticsIgnoreFabricLoggerStrategy : CrashlyticsLogStrategy {
    override fun log(priority: Int, tag: String?, message: String) {
        Crashlytics.log(formatLogMessage(priority, tag ?: "", message))
    }

    private fun formatLogMessage(priority: Int, tag: String, msg: String): String {
        return CommonUtils.logPriorityToString(priority) + '/'.toString() + tag + ' '.toString() + msg
    }
}
