/*
 * Sealed layout scope; subcompose composes content under a slot id and returns Measurer2 items.
 */
package unnamed

import androidx.compose.runtime.Composable

sealed interface SubcomposeLayoutScope : androidx.compose.ui.layout.f {
    @Suppress("ComposableNaming")
    fun subcompose(slotId: Any?, content: @Composable () -> Unit): List<Measurer2>
}
