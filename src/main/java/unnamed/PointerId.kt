package unnamed

/**
 * Identifies a pointer by its id value.
 */
@JvmInline
value class PointerId(val value: Long) {
    /**
     * Inline value class; this toString gives the same form as a data class.
     */
    override fun toString(): String {
        return "PointerId(value=$value)"
    }
}
