package unnamed

/** One element per reload of a polled row, without end. */
val pollingRange: IntRange = 1..Int.MAX_VALUE
