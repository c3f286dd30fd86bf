/*
 * Reports screen views and, for the two player activities, a repeating heartbeat event to Google
 * Analytics, driven by the lifecycle of whatever owner this observer is added to. On resume it
 * sends a screen view named after the observed class and, if that class is in the heartbeat list,
 * posts the heartbeat runnable. On pause it removes that runnable. The handler and runnable live
 * in the companion, so every observer instance shares them.
 */
package dk.torletro.ott.leanback.events

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.analytics.HitBuilders
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.trailer.TrailerPlayerActivity

class TrackingEventsObserver(private val clazz: Class<*>) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        sendGoogleAnalyticScreen()
        // Called after the screen hit, and the post has no delay, so the first heartbeat goes out
        // right away rather than after 120 seconds.
        startGoogleAnalyticsHeartbeat()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Removes any pending post of the shared runnable, whichever instance queued it.
        stopGoogleAnalyticsHeartbeat()
    }

    private fun sendGoogleAnalyticScreen() {

        LeanbackApplication.defaultTracker.run {
            setScreenName(clazz.simpleName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
    }

    private fun startGoogleAnalyticsHeartbeat() {
        if (heartbeatClasses.contains(clazz)) {
            analyticsHeartbeatHandler.post(analyticsHeartbeatRunnable)
        }
    }

    private fun stopGoogleAnalyticsHeartbeat() {
        analyticsHeartbeatHandler.removeCallbacks(analyticsHeartbeatRunnable)
    }

    companion object {
        private const val HEARTBEAT_DELAY_MILLIS = (2 * 60 * 1000).toLong() //120s

        private val heartbeatClasses = listOf(
            PlayerActivity::class.java,
            TrailerPlayerActivity::class.java
        )

        /**
         * The no-argument Handler binds to the Looper of the thread that first initialises the
         * companion.
         */
        private val analyticsHeartbeatHandler = Handler()
        private val analyticsHeartbeatRunnable = object : Runnable {
            // Each run sends one event and re-posts itself, so heartbeats repeat every 120 seconds
            // until a pause removes them.
            override fun run() {
                LeanbackApplication.defaultTracker.send(
                    HitBuilders.EventBuilder()
                        .setCustomDimension(2, LeanbackApplication.instance.getString(R.string.ga_dimension))
                        .setAction(
                            LeanbackApplication.instance.getString(
                                R.string.ga_heartbeat_action
                            )
                        )
                        .build()
                )
                //run the Runnable again after HEARTBEAT_DELAY_MILLIS
                analyticsHeartbeatHandler.postDelayed(this, HEARTBEAT_DELAY_MILLIS)
            }
        }
    }
}
