/*
 * A text foreground style backed by one solid color: its alpha comes from that color and it never
 * provides a brush.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextForegroundStyle

class ColorForegroundStyle(override val color: Color) : TextForegroundStyle {
    init {
        // Constructing with Color.Unspecified throws IllegalArgumentException.
        require(color != Color.Unspecified) {
            "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead."
        }
    }

    // Color is a value type.
    override fun equals(other: Any?): Boolean = other is ColorForegroundStyle && color == other.color

    /**
     * The hash comes from the color alone, matching equals, so equal styles hash alike.
     */
    override fun hashCode(): Int = color.hashCode()

    override val brush: Brush?
        get() = null

    override val alpha: Float
        get() = color.alpha

    override fun toString(): String = "ColorStyle(value=$color)"
}
