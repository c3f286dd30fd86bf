package dk.torletro.tracking.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AppLog
import unnamed.Logger
import unnamed.ScopeContexts
import unnamed.TrackerContext
import unnamed.TrackingEvent

class AppTracker(
        context: TrackerContext, vararg val trackers: Logger
) : Logger,
        CoroutineScope {

    /**
     * Entries in context override same-keyed entries from the base context.
     */
    override val coroutineContext: CoroutineContext = ScopeContexts.base() + context

    // Forwards the event to every tracker; a failing tracker does not stop the others.
    override fun track(event: TrackingEvent) {
        // Returns at once; the trackers then run in turn, in the order given.
        launch {
            trackers.forEach { tracker ->
                try {
                    tracker.track(event)
                } catch (e: Exception) {
                    AppLog.e(e, "Tracker ${tracker.javaClass.name} failed to execute")
                }
            }
        }
    }
}
