package unnamed

/**
 * A mutable value that can be set.
 *
 * @param <T> the type of the value.
 */
interface MutableValue<T> : ValueHolder<T> {
    /**
     * Set the current value.
     *
     * @param value the value.
     */
    fun setValue(value: T)
}
