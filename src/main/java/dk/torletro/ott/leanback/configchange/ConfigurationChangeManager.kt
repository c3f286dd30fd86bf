/*
 * Polls a remote client for configuration updates and schedules the next poll from each result.
 * checkConfiguration passes the callback to the client. The callback queues updateTask on a
 * handler that every instance shares. updateTask runs checkConfiguration again, so the loop
 * continues until an event sets neither polling flag.
 */
package dk.torletro.ott.leanback.configchange

import android.content.Context
import android.os.Handler

import dk.torletro.ott.leanback.configchange.models.ConfigurationChangeEvent

class ConfigurationChangeManager(context: Context) {

    companion object {
        val handler: Handler = Handler()
    }

    private val remoteClient = ConfigurationChangeRemoteClient()

    var checkPending = false

    fun checkConfiguration() {
        remoteClient.checkForConfigurationUpdate(callback)
    }

    val updateTask: Runnable =
        Runnable {
            checkPending = false

            checkConfiguration()
        }

    /**
     * Any queued poll is cancelled first, so at most one stays pending. noUserInfoToSampleAgainst
     * takes precedence over scheduleMorePolling, which gives a 60000 ms delay instead of 180000
     * ms.
     */
    private val callback: (event: ConfigurationChangeEvent) -> Unit =
        {
            if (checkPending)
                handler.removeCallbacks(updateTask)

            var pollInterval = 60 * 1000L

            if (it.noUserInfoToSampleAgainst) {
                // Queue another update
                checkPending = true

                handler.postDelayed(
                    updateTask,
                    pollInterval
                )
            } else if (it.scheduleMorePolling) {
                // Queue another (slower) update
                pollInterval = 3 * 60 * 1000L

                checkPending = true

                handler.postDelayed(
                    updateTask,
                    pollInterval
                )
            }
        }

}
