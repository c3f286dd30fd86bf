/*
 * Single callback through which a new integer position is delivered.
 */
package unnamed

interface PositionListener {
    fun onPositionChanged(pos: Int)
}
