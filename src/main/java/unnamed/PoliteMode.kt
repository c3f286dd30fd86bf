/*
 * mode is always 0, so every instance equals every other, they all hash alike and toString gives
 * Polite.
 */
package unnamed

public class PoliteMode {
    public val mode = 0

    override fun equals(other: Any?): Boolean = other is PoliteMode && mode == other.mode
    override fun hashCode(): Int = mode.hashCode()

    override fun toString(): String =
        when (mode) {
            0 -> "Polite"
            1 -> "Assertive"
            else -> "Unknown"
        }
}
