package unnamed

open class StringScanner {

    // Either the scanned text or, from the no-argument constructor, an empty deque
    val source: Any

    var position = 0

    constructor(source: String) {
        this.source = source
        position = 0
    }

    constructor() {
        source = kotlin.collections.b<Any?>()
    }

    /**
     * Only valid after the String constructor; with the deque source this cast throws
     * ClassCastException.
     */
    fun hasRemaining() = position < (source as String).length

    /**
     * Advances by one only on a match; at the end or on a mismatch, position is unchanged.
     */
    fun consume(c: Char): Boolean =
        if (hasRemaining() && (source as String)[position] == c) {
            position++
            true
        } else {
            false
        }
}
