/*
 * Timber tree that reports ERROR-priority logs to Crashlytics as non-fatal exceptions and hands
 * every other priority to the injected strategy as a breadcrumb.
 */
package dk.torletro.ott.leanback.logger

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

internal class CrashlyticsTree(private val logStrategy: CrashlyticsLogStrategy) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority == Log.ERROR) {
            // With no throwable, a new Exception carrying the message is reported instead.
            Crashlytics.logException(throwable ?: Exception(message))
        } else {
            leaveBreadcrumb(priority, tag, message)
        }
    }

    private fun leaveBreadcrumb(priority: Int, tag: String?, message: String) {
        logStrategy.log(priority, tag, message)
    }
}
