/*
 * The init block fills sampleTable once, on first use of the object. After that, lookup reads two
 * adjacent entries and returns the interpolated value together with the slope between them.
 */
package unnamed

import kotlin.math.abs

/**
 * Tabulated fling spline. [lookup] maps a normalized position on the spline to the
 * distance and velocity coefficients of a fling.
 */
object CubicBezierEasing2 {
    /**
     * distanceCoefficient is the interpolated table value and velocityCoefficient is the slope
     * used to get it; from position 1 on they are 1 and 0.
     */
    data class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float
    )

    /**
     * Spline values sampled at 101 evenly spaced points from 0 to 1, each found by bisection.
     */
    val sampleTable = FloatArray(101)

    init {
        val timeTable = FloatArray(101)
        /**
         * xMin and yMin are not reset for each sample: alpha only grows, so each search can start
         * from the previous solution as its lower bound.
         */
        var xMin = 0.0f
        var yMin = 0.0f
        for (i in 0 until 100) {
            val alpha = i.toFloat() / 100

            var xMax = 1.0f
            var x = 0.0f
            var coef = 0.0f
            var tx = 0.0f
            var cube = 0.0f
            while (true) {
                x = (xMax - xMin) / 2.0f + xMin
                coef = 1.0f - x
                tx = x * 3.0f * coef
                cube = x * x * x
                val t = (x * 0.35000002f + coef * 0.175f) * tx + cube
                // Bisection stops once the curve lands within 1e-05 of alpha; the table entry is
                // then taken from a differently weighted form at that same x.
                if (abs(t - alpha) < 1e-05) {
                    break
                }
                if (t > alpha) {
                    xMax = x
                } else {
                    xMin = x
                }
            }
            sampleTable[i] = (coef * 0.5f + x) * tx + cube

            var yMax = 1.0f
            var y = 0.0f
            var yCoef = 0.0f
            var ty = 0.0f
            var yCube = 0.0f
            while (true) {
                y = (yMax - yMin) / 2.0f + yMin
                yCoef = 1.0f - y
                ty = y * 3.0f * yCoef
                yCube = y * y * y
                val d = (yCoef * 0.5f + y) * ty + yCube
                if (abs(d - alpha) < 1e-05) {
                    break
                }
                if (d > alpha) {
                    yMax = y
                } else {
                    yMin = y
                }
            }
            timeTable[i] = (y * 0.35000002f + yCoef * 0.175f) * ty + yCube
        }

        timeTable[100] = 1.0f
        /**
         * The loop fills only indices 0 to 99, so the last entry is pinned to 1.
         */
        sampleTable[100] = 1.0f
    }


    fun lookup(x: Float): FlingResult {
        val scale = 100.0f
        // Truncation picks the left sample: x = 0.257 gives index 25, xBegin 0.25 and a slope of
        // (sampleTable[26] - sampleTable[25]) / 0.01, which goes to SplineMath.interpolate with
        // yBegin = sampleTable[25].
        val tIndex = (scale * x).toInt()
        val y: Float
        val magicCoDeps: Float
        if (tIndex < 100) {
            val xBegin = tIndex / scale // location of the first lookup point
            val nextIndex = tIndex + 1
            val yBegin = sampleTable[tIndex]
            // slope between the two lookup points
            magicCoDeps = (sampleTable[nextIndex] - yBegin) / (nextIndex / scale - xBegin)
            y = SplineMath.interpolate(x, xBegin, magicCoDeps, yBegin)
        } else {
            y = 1.0f
            magicCoDeps = 0.0f
        }
        return FlingResult(y, magicCoDeps)
    }
}
