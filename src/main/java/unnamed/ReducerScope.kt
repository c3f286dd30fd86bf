package unnamed

/**
 * A clause that takes part in a [Selection].
 */
public interface ReducerScope {
    /**
     * Registers the clause with a selection.
     */
    public val register: (Any?, Selection<*>, Any?) -> Unit

    /**
     * Object identifying the clause.
     */
    public val key: Any

    /**
     * Creates the handler that is given the failure, the value and the context on cancellation.
     */
    public val cancellationHandlerFactory: (Selection<*>, Any?, Any?) -> (Throwable, Any?, kotlin.coroutines.d) -> Unit

    /**
     * Turns the outcome of the clause into its result.
     */
    public val processResult: (Any?, Any?, Any?) -> Any?
}
