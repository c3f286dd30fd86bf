/*
 * Animates a float from an initial to a target value along an easing curve after a delay.
 * getValueFromNanos gives the position, getDurationNanos gives the delay plus the duration, and
 * getValue estimates a velocity from two positions one millisecond apart.
 */
package unnamed

class EasingSpec(val durationMillis: Int, val delayMillis: Int, val easing: Interpolator2) : FloatSpec {
    override fun getValueFromNanos(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Float {
        // Converts nanoseconds to whole milliseconds minus the delay, clamped to [0, duration];
        // 350 ms with delay 100 and duration 200 gives 250, clamped to 200, which is the end.
        val clampedPlayTime = (playTimeNanos / 1_000_000 - delayMillis).coerceIn(
                0,
                durationMillis.toLong()
        ).toInt()
        // A zero duration jumps straight to fraction 1, which avoids dividing by zero.
        val fraction = (
                if (durationMillis == 0) 1f else clampedPlayTime / durationMillis.toFloat()
        ).coerceIn(0f, 1f)
        val easedValue = easing.transform(fraction)
        return targetValue * easedValue + (1 - easedValue) * initialValue
    }

    override fun getDurationNanos(
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Long {
        return (delayMillis + durationMillis.toLong()) * 1_000_000
    }

    override fun getValue(
            playTimeNanos: Long,
            initialValue: Float,
            targetValue: Float,
            initialVelocity: Float
    ): Float {
        val clampedPlayTime = (playTimeNanos / 1_000_000 - delayMillis).coerceIn(
                0,
                durationMillis.toLong()
        )
        if (clampedPlayTime < 0) {
            return 0f
        }
        if (clampedPlayTime == 0L) {
            return initialVelocity
        }

        val lastPos = getValueFromNanos(
                (clampedPlayTime - 1) * 1_000_000,
                initialValue,
                targetValue,
                initialVelocity
        )
        val curPos = getValueFromNanos(
                clampedPlayTime * 1_000_000,
                initialValue,
                targetValue,
                initialVelocity
        )
        // The change over one millisecond times 1000 gives units per second.
        return (curPos - lastPos) * 1000f
    }
}
