/*
 * Declares path measuring: set a path, read its length, and copy the part between two distances
 * into a destination path, returning a Boolean.
 */
package unnamed

interface PathMeasure2 {
    fun setPath(path: Path2)
    fun getLength(): Float
    fun getSegment(startDistance: Float, stopDistance: Float, destination: Path2): Boolean
}
