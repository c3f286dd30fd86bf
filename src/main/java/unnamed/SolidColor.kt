/*
 * Brush that paints a single color: it folds the requested alpha into the color, resets the
 * paint's own alpha and drops any shader, and bases equality, hashing and text on the color alone.
 */
package unnamed

class SolidColor(val color: ColorValue) : PaintBrush() {
    override fun applyTo(alpha: Float, size: Long, p: Paint2) {
        // The opacity is carried by the color below, so the paint's alpha stays at full to avoid
        // applying it twice.
        p.alpha = 1.0f
        // Example: a color with alpha 0.8 drawn at alpha 0.5 gives a color with alpha 0.4; at 1.0
        // the original color is reused.
        p.color = if (alpha == 1.0f) this.color else this.color.copy(alpha = this.color.alpha * alpha)
        // A shader left on the paint would be drawn instead of the solid color, so any existing
        // one is removed.
        if (p.shader != null) {
            p.shader = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColor) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=$color)"
    }
}
