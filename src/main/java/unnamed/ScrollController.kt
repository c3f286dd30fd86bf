package unnamed

/**
 * Receives the scroll deltas and drag deltas of a scrollable element.
 */
interface ScrollController {
    /**
     * Modifier to be applied on the scrolled element.
     */
    val modifier: androidx.compose.ui.b

    /**
     * `true` while a scroll is in progress.
     */
    val isScrollInProgress: Boolean

    /**
     * Handles [initialVelocity] coming from [source], with [onRemaining] doing the actual scrolling.
     */
    fun performFling(initialVelocity: Long, source: Int, onRemaining: (ScrollDelta) -> ScrollDelta): Long

    /**
     * Handles [velocity], with [forEachDelta] doing the actual work.
     */
    suspend fun performDrag(velocity: Long, forEachDelta: suspend (DragDelta) -> DragDelta)
}
