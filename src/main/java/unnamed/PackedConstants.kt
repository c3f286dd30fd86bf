package unnamed

/**
 * A zero Int.
 */
val ZERO = 0

/**
 * The bits of 0.5f packed into both the high and the low half of a [Long].
 */
val HALF_PACKED = (0.5f.toBits().toLong() shl 32) or (0.5f.toBits().toLong() and 0xffffffffL)
