/*
 * Starts the configuration check when an activity resumes with a known user and removes the
 * scheduled polling task once every started activity has stopped. Counters shared across instances
 * and the poller's checkPending flag keep a second check from being scheduled while one is
 * pending.
 */
package dk.torletro.ott.leanback.configchange

import android.app.Activity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import unnamed.LifecycleCallbacksBase
import unnamed.UserInfoProvider

internal class PrivilegesPollingLifecycleCallbacks : LifecycleCallbacksBase(), KoinComponent {

    private val poller: ConfigurationChangeManager by inject()

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        val userInfoProvider: UserInfoProvider = get()
        val userInfo = userInfoProvider.getUserInfo()
        if (userInfo != null) {
            // checkPending blocks repeat checks on each resume until the app stops.
            if (!poller.checkPending) {
                poller.checkConfiguration()
                poller.checkPending = true
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount++
        // Polling stops once every started activity has been stopped
        val isStopped = startedCount <= stoppedCount
        if (isStopped) {
            poller.checkPending = false
            ConfigurationChangeManager.handler.removeCallbacks(poller.updateTask)
        }
    }

    companion object {
        var startedCount: Int = 0
        var stoppedCount: Int = 0
    }
}
