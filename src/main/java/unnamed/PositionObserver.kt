/*
 * Callback contract that receives a position as a Long through onPosition.
 */
package unnamed

interface PositionObserver : androidx.compose.ui.b.b_2 {
    fun onPosition(position: Long)
}
