package unnamed

/** Takes the app's tracking events, as PageViewTracker does. */
interface EventHandler {
    fun onEvent(event: TrackingEvent)
}
