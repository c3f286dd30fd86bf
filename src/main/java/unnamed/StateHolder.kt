/*
 * Derives four values from maxIndex via eb0.b and eb0.a, using offsets -2, 0, -1 and 1.
 */
package unnamed

class StateHolder(maxIndex: Int?) {
    val maxIndex: Any? = maxIndex
    val leftBound = eb0.b(-2, maxIndex)
    val leftPivot = eb0.a(0, maxIndex)
    val rightBound = eb0.b(-1, maxIndex)
    val rightPivot = eb0.a(1, maxIndex)
}
