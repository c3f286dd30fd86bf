package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Constraints arrive in their packed Long form, not as a Constraints value.
 */
interface Measurer2 : IntrinsicMeasurable {
    /**
     * Measure with the given [constraints].
     */
    fun measure(constraints: Long): Placeable
}
