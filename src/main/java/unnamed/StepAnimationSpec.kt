package unnamed

// Holds the initial value until the duration has passed, then jumps to the target value
class StepAnimationSpec<V : AnimationVector> (
    override val durationMillis: Int
) : VectorAnimationSpec<V> {
    override val delayMillis = 0

    /**
     * The duration is converted to nanoseconds; 300 ms is 300,000,000 ns, and at exactly that time
     * the target is returned.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ) = if (playTimeNanos < durationMillis * 1_000_000L) initialValue else targetValue

    /**
     * Velocity stays at the initial velocity throughout.
     */
    override fun getVelocity(playTimeNanos: Long, initialValue: V, targetValue: V, initialVelocity: V) = initialVelocity
}
