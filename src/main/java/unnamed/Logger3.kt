package unnamed

/**
 * The app's tracker: takes the events that the analytics, bookmark and measurement trackers
 * record.
 */
interface Logger3 {
    fun track(event: TrackingEvent)

    /** Sends an event; the same as track. */
    fun post(event: TrackingEvent) = track(event)
}
