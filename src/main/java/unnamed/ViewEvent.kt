package unnamed

/**
 * Marker for the events a screen hands to its state holder.
 */
interface ViewEvent
