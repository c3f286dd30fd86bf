/*
 * Fans one event out to several Logger3 trackers while acting as a Logger3 itself. Each track call
 * starts one coroutine in this scope, so the caller never waits on the trackers.
 */
package dk.torletro.tracking.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.CrashReporter2
import unnamed.Logger3
import unnamed.TrackingEvent

class AppTracker(
        context: CoroutineContext, vararg val trackers: Logger3
) : Logger3,
        CoroutineScope {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later track calls can
     * still launch.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + context

    // Forwards the event to every tracker; a failing tracker does not stop the others.
    override fun track(event: TrackingEvent) {
        // Trackers run one after another inside this coroutine, in the order they were passed.
        launch {
            trackers.forEach { tracker ->
                try {
                    tracker.track(event)
                } catch (e: Exception) {
                    CrashReporter2.e(e, "Tracker ${tracker.javaClass.name} failed to execute")
                }
            }
        }
    }
}
