package unnamed

/**
 * Element that derives a new value from a [SuspendSource] and a given value.
 */
interface Reducer : ContextElement {
    /**
     * @param whence the value to be updated
     * @return the updated value
     */
    infix fun SuspendSource.reduce(whence: Any?): Any?
}
