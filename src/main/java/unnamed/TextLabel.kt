/*
 * Wraps a string so that equality, hash and string form all come from the text alone, making equal
 * texts equal labels.
 */
package unnamed

class TextLabel(val text: String) {
    override fun equals(other: Any?): Boolean {
        return if (other is TextLabel) {
            text == other.text
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return text
    }
    companion object {
        fun of(text: String) = TextLabel(text = text)
    }
}
