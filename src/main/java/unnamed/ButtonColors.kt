/*
 * Derives ripple settings for buttons from the content color and ThemeColors: getTextStyle picks
 * one preset alpha set, and getColorValue may swap the content color for ColorValue.LIGHT.
 */
package unnamed

import androidx.compose.material.ColorsKt
import androidx.compose.material.ContentColorKt
import androidx.compose.material.ripple.RippleThemeKt

object ButtonColors : RippleColorTheme {

    override fun getTextStyle(composer: androidx.compose.runtime.b): RippleAlphaValues {
        composer.e(-814505232)
        val contentColor = (composer.A(ContentColorKt.a) as ColorValue).value

        // Example: a light theme with luminance 0.8 uses RippleThemeKt.b and 0.3 uses
        // RippleThemeKt.c; a dark theme uses RippleThemeKt.d whatever the luminance.
        val move = if ((composer.A(ColorsKt.a) as ThemeColors).isLight()) {
            when {
                ColorMath.luminance(contentColor) > 0.5f -> RippleThemeKt.b
                else -> RippleThemeKt.c
            }
        } else {
            RippleThemeKt.d
        }

        // The focused alpha is always reset to zero
        val alpha = RippleAlphaValues(move.draggedAlpha, 0.0f, move.hoveredAlpha, move.pressedAlpha)
        composer.B()
        return alpha
    }

    override fun getColorValue(composer: androidx.compose.runtime.b): Long {
        composer.e(-756555413)
        val contentColor = (composer.A(ContentColorKt.a) as ColorValue).value
        val isLight = (composer.A(ColorsKt.a) as ThemeColors).isLight()
        val luminance = ColorMath.luminance(contentColor)

        // Example: a dark theme with luminance 0.2 returns ColorValue.LIGHT; a light theme, or
        // luminance of 0.5 or more, returns the content color unchanged.
        val color = if (!isLight && luminance < 0.5f) ColorValue.LIGHT else contentColor
        composer.B()
        return color
    }
}
