package unnamed

import kotlin.math.roundToLong

object MathUtils {
    /** The value rounded to the nearest whole number. */
    fun roundToLong(value: Float): Long = value.roundToLong()
}
