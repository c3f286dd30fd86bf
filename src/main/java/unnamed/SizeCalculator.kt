package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Calculates a shape for a given size.
 */
fun interface SizeCalculator {

    /**
     * Computes the shape for the element.
     *
     * @param coordinates The packed size of the element.
     * @param layoutDirection The LTR or RTL direction used for the calculation.
     * @param density The density used for the calculation.
     * @return the calculated [ShapeOutline].
     */
    fun calculateSize(
        coordinates: Long,
        layoutDirection: LayoutDirection,
        density: SuspendSource,
    ): ShapeOutline
}
