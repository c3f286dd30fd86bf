/*
 * Supplies selection styling: a disabled colour of the theme's onSurface at 32% alpha, and a 16 dp
 * icon size.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SelectionDefaults {
    @Composable
    fun disabledColor(): Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f)

    val iconSize: Dp = 16.dp
}
