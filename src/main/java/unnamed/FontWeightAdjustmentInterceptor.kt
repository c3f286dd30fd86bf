/*
 * Shifts every resolved font weight by a fixed adjustment and clamps the result to the range 1 to
 * 1000. Instances are compared and hashed by that adjustment alone.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformResolveInterceptor

class FontWeightAdjustmentInterceptor(
    val fontWeightAdjustment: Int,
) : PlatformResolveInterceptor {
    override fun interceptFontWeight(
        fontWeight: FontWeight,
    ): FontWeight {
        // An adjustment of 0 or Int.MAX_VALUE returns the weight unchanged. Otherwise, 700 plus
        // 400 gives 1100, which is clamped to 1000, and 400 minus 500 gives -100, which is clamped
        // to 1.
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Int.MAX_VALUE) return fontWeight

        return FontWeight(
            (fontWeight.weight + fontWeightAdjustment).coerceIn(
                minimumValue = 1,
                maximumValue = 1000,
            ),
        )
    }

    override fun equals(
        other: Any?,
    ): Boolean =
        when {
            this === other -> true
            other !is FontWeightAdjustmentInterceptor -> false
            else -> fontWeightAdjustment == other.fontWeightAdjustment
        }

    override fun hashCode(): Int = fontWeightAdjustment.hashCode()

    override fun toString(): String = "AndroidFontResolveInterceptor(fontWeightAdjustment=$fontWeightAdjustment)"
}
