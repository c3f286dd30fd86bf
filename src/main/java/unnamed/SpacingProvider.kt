/*
 * Supplies start and end spacing that depend on layout direction, and start and end offsets that
 * do not, all as floats.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface SpacingProvider {
    fun getStartSpacing(layoutDirection: LayoutDirection): Float
    fun getStartOffset(): Float

    fun getEndSpacing(layoutDirection: LayoutDirection): Float
    fun getEndOffset(): Float
}
