package unnamed

/** Something that happened in the app that the trackers may record. */
interface TrackingEvent
