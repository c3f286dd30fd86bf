/*
 * Text foreground style that holds a brush and an alpha, with value equality over exactly those
 * two fields.
 */
package unnamed

import androidx.compose.ui.text.style.TextForegroundStyle

class BrushStyle(
    override val brush: y74,
    override val alpha: Float,
) : TextForegroundStyle {

    /**
     * Returns the same constant for every instance and takes no part in equality or hashing.
     */
    override val color: Long
        get() = c40.g

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BrushStyle) {
            return false
        }

        if (brush != other.brush) {
            return false
        }

        // compareTo makes NaN equal NaN and 0.0 differ from -0.0, which keeps equals consistent
        // with Float.hashCode.
        if (alpha.compareTo(other.alpha) != 0) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }
}
