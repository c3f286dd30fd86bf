package unnamed

/**
 * Extends [TypedFunction] by adding the [arity] property.
 */
interface ArityFunction<R> : TypedFunction<R> {
    /**
     * Implementations supply this value. Nothing here constrains its range.
     */
    val arity: Int
}
