package unnamed

import kotlin.time.Duration.Companion.seconds

// Track index that turns subtitles off
const val DEFAULT_INDEX = -42

/**
 * Forward skip duration
 */
val FORWARD_SKIP_DURATION = 14.seconds

/**
 * Zero length, built with the same seconds extension as the skip duration.
 */
val ZERO_DURATION = 0.seconds

val MIN_BUFFER_MS = BufferDurations.MIN
val MAX_BUFFER_MS = BufferDurations.MAX
