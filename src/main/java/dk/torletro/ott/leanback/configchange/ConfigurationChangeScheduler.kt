package dk.torletro.ott.leanback.configchange

import android.os.Handler
import android.widget.Toast
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.configchange.models.ConfigurationChangeEvent
import dk.torletro.ott.leanback.core.app.LeanbackApplication

class ConfigurationChangeScheduler {

    companion object {

        private const val FIFTEEN_MINUTES_MILLIS: Long = 1000 * 60 * 15

        private const val TWO_MINUTES_MILLIS: Long = 1000 * 60 * 2

        /**
         * Bound to the looper of the thread that first touches the companion, so checks and toasts
         * run there.
         */
        private val handler = Handler()

        @JvmStatic
        val instance: ConfigurationChangeScheduler by lazy { ConfigurationChangeScheduler() }

    }

    /**
     * Instance of client which is in charge of checking if new shop configuration is available
     */
    private val configurationChangeClient = ConfigurationChangeRemoteClient()

    /**
     * A variable indicating if we have performed a privilege check in this app terminated session
     */
    var hasPerformedPrivilegeCheck = false

    /**
     * Check for config update
     */
    fun checkForConfigUpdate() {
        configurationChangeClient.checkForConfigurationUpdate(configurationChangeCallback)
    }

    /**
     * Start periodic polling
     */
    fun startPeriodicCheck() {
        startPeriodicCheck(FIFTEEN_MINUTES_MILLIS, TWO_MINUTES_MILLIS)
    }

    /**
     * Stopping any scheduled checks.
     */
    fun stopAnyPeriodicChecks() {
        // Removes every pending post of the same Runnable instance, so all queued checks from one
        // schedule are cancelled together.
        handler.removeCallbacks(periodicPrivilegeCheck)
    }

    private fun startPeriodicCheck(durationInMillis: Long, intervalInMillis: Long) {
        // Replace any pending checks, then schedule one check per interval up to the given duration.
        stopAnyPeriodicChecks()
        var currentMillis = intervalInMillis
        // With the 15-minute duration and 2-minute interval this posts seven checks, at 2, 4, up
        // to 14 minutes.
        while (currentMillis <= durationInMillis) {
            handler.postDelayed(periodicPrivilegeCheck, currentMillis)
            currentMillis += intervalInMillis
        }
    }

    private val periodicPrivilegeCheck = Runnable {
        checkForConfigUpdate()
    }

    /**
     * A privilege change ends polling for good. scheduleMorePolling restarts a full 15-minute
     * window, which first drops any checks still queued.
     */
    private val configurationChangeCallback: (ConfigurationChangeEvent) -> Unit = { event ->
        if (event.privilegeChange) {
            Toast.makeText(
                LeanbackApplication.getInstance(),
                R.string.new_channels_are_ready,
                Toast.LENGTH_LONG
            ).show()

            // Set only here, never reset, so it stays true for the rest of the process.
            hasPerformedPrivilegeCheck = true
            // We now have a new version of the ChannelShop configuration
            // therefore we stop any scheduled tasks for checking privilege.
            this.stopAnyPeriodicChecks()
        } else if (event.scheduleMorePolling) {
            // Start new polling
            this.startPeriodicCheck()
        }
    }
}
