package unnamed

/**
 * Creates the measured item of a lazy list for an index.
 */
fun interface MeasurePolicy {
    /**
     * Measure the item with [index].
     *
     * @param index index of the item to be measured
     * @param key key of the item to be measured
     * @param placeables placeables of the item
     */
    fun measure(index: Int, key: Any, placeables: List<androidx.compose.ui.layout.h>): LazyListMeasuredItem
}
