package unnamed

/**
 * [AnimationSpec] that perform a spring based animation with custom physical parameters.
 */
class SpringSpec<T>(
    /**
     * Damping ratio of the spring animation.
     */
    val dampingRatio: Float = 1f,
    /**
     * Stiffness of the spring animation.
     */
    val stiffness: Float = 1500f,
    val visibilityThreshold: T? = null
) : AnimationSpec<T> {

    /**
     * The visibility threshold is converted to a vector only when set. A null threshold stays
     * null.
     */
    public override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedSpringSpec<V> =
        VectorizedSpringSpec<V>(
            dampingRatio,
            stiffness,
            visibilityThreshold?.run(converter.convertToVector)
        )

    /**
     * Equality covers exactly the fields that hashCode combines: damping ratio, stiffness and
     * threshold.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SpringSpec<*>) return false
        return dampingRatio == other.dampingRatio &&
                stiffness == other.stiffness &&
                visibilityThreshold == other.visibilityThreshold
    }

    /**
     * A null threshold contributes 0. The fields are then folded in order with the usual 31
     * multiplier.
     */
    override fun hashCode(): Int {
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        return 31 * result + stiffness.hashCode()
    }
}
