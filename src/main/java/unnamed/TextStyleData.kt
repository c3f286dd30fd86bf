/*
 * Holds a text's content, link spans and layout styling, and compares them field by field. Both
 * equals and hashCode use all fourteen constructor values, so instances built from the same values
 * compare equal and hash alike.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

internal class TextStyleData(
    val text: String,
    val spans: List<LinkSpan>,
    val maxLines: Int,
    val brush: Brush?,
    val fontSize: Float,
    val backgroundBrush: Brush?,
    val letterSpacing: Float,
    val lineHeight: Float,
    val alignment: Int,
    val direction: Int,
    val paddingStart: Float,
    val paddingTop: Float,
    val paddingEnd: Float,
    val paddingBottom: Float
): Flattenable() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of any other class is never equal, even when
        // it holds the same values.
        if (other == null || javaClass != other.javaClass) return false

        other as TextStyleData

        if (text != other.text) return false
        if (brush != other.brush) return false
        if (fontSize != other.fontSize) return false
        if (backgroundBrush != other.backgroundBrush) return false
        if (letterSpacing != other.letterSpacing) return false
        if (lineHeight != other.lineHeight) return false
        if (alignment != other.alignment) return false
        if (direction != other.direction) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingEnd != other.paddingEnd) return false
        if (paddingBottom != other.paddingBottom) return false
        if (maxLines != other.maxLines) return false
        // Spans are compared as lists, so the same spans in a different order make the objects
        // unequal.
        if (spans != other.spans) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Each step multiplies by 31 and adds the next field, with null brushes adding 0; for
        // example, a text hash of 7 and a spans hash of 3 give 31*7+3 = 220.
        result = 31 * result + spans.hashCode()
        result = 31 * result + (brush?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (backgroundBrush?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + lineHeight.hashCode()
        // Int fields are added as they are, with no extra hashing.
        result = 31 * result + alignment
        result = 31 * result + direction
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + maxLines

        return result
    }
}
