package unnamed

// Track index that turns subtitles off
const val DEFAULT_INDEX = -42

/**
 * Forward skip duration
 */
val FORWARD_SKIP_DURATION = 14.s

/**
 * Zero length, built with the same .s extension as the skip duration.
 */
val ZERO_DURATION = 0.s

val MIN_BUFFER_MS = BufferDurations.MIN
val MAX_BUFFER_MS = BufferDurations.MAX
