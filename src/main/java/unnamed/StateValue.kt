package unnamed

/**
 * [StateValue] is a value holder that exposes its current [value].
 */
interface StateValue<T> : ReadableValue<T> {
    /**
     * This redeclares the inherited value with the same type T.
     */
    override val value: T
}
