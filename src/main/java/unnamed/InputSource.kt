/*
 * Wraps an int code whose text is Touch for 1, Keyboard for 2 and Error otherwise.
 */
package unnamed

internal data class InputSource(val value: Int) {
    override fun toString(): String {
        return when (this.value) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }
}
