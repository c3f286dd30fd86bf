/*
 * Tints a surface color by its elevation, but only in dark themes. It does this by compositing a
 * translucent layer of the matching content color over the base color. Light themes and zero
 * elevation get the base color unchanged.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln

object ElevatedSurfaceColor : ColorProvider {

    @Stable
    @Composable
    override fun provideColor(color: Color, elevation: Dp): Color {
        val colors = MaterialTheme.colors
        return if (elevation > 0.dp && !colors.isLight) {
            // Overlay alpha grows logarithmically with the elevation
            val alpha = (ln(elevation.value + 1) * 4.5f + 2f) / 100f
            // At 1.dp, alpha is (ln 2 × 4.5 + 2) / 100 ≈ 0.051; at 8.dp it is (ln 9 × 4.5 + 2) /
            // 100 ≈ 0.119.
            contentColorFor(color).copy(alpha = alpha).compositeOver(color)
        } else {
            color
        }
    }
}
