/*
 * Wraps an integer stroke cap so that it compares and hashes by value and prints a readable name.
 */
package unnamed

class StrokeCap(@JvmField val value: Int) {
    override fun equals(other: Any?) =
        other is StrokeCap && this.value == other.value
    override fun hashCode() = value
    override fun toString() = capName(value)

    companion object {
        @JvmStatic
        fun valueEquals(first: Int, second: Int) = first == second

        @JvmStatic
        fun capName(cap: Int) = when {
            valueEquals(cap, 0) -> "Butt"
            valueEquals(cap, 1) -> "Round"
            valueEquals(cap, 2) -> "Square"
            else -> "Unknown"
        }
    }
}
