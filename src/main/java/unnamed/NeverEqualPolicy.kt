package unnamed

/**
 * Concrete implementation of [EqualityPolicy] that never treats two values as equal.
 */
object NeverEqualPolicy : EqualityPolicy<Any?> {
    /**
     * Returns false even when both arguments are the same instance or both null.
     */
    override fun neverEquals(a: Any?, b: Any?) = false

    override fun toString() = "NeverEqualPolicy"
}
