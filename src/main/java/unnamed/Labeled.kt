package unnamed

/**
 * Exposes a text label through getLabel; by default the implementer's own text.
 */
interface Labeled {
    fun getLabel(): String = toString()
}
