package unnamed

/**
 * Buffer durations in milliseconds that the player's load control keeps: 50 s minimum and
 * maximum.
 */
object BufferDurations {
    const val MIN = 50000
    const val MAX = 50000
}
