package unnamed

/**
 * A SourceElements that also exposes a text label through getLabel.
 */
interface Labeled: SourceElements {
    fun getLabel(): String
}
