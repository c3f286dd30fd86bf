/*
 * Describes an animation over vectors by its duration, and by its value and velocity at a play
 * time in nanoseconds.
 */
package unnamed

interface VectorBasedAnimation<V : AnimationVector> {
    /**
     * Gives the end value by sampling getValueFromNanos at the full duration returned by
     * getDurationNanos.
     */
    fun computeValue(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = getValueFromNanos(
        getDurationNanos(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )

    val isInfinite: Boolean

    fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long

    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V

    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V
}
