/*
 * toXyz converts chromaticity x, y to XYZ with Y fixed at 1, so (0.3, 0.3) gives (1, 1, 1.333…); a
 * y of 0 gives infinite or NaN components.
 */
package unnamed

data class WhitePoint(val x: Float, val y: Float) {

    fun toXyz() = floatArrayOf(x / y, 1.0f, (1.0f - x - y) / y)
}
