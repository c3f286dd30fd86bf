package unnamed

/**
 * Clause holding a clause object and its registration function. Result processing is
 * always [UnsetMarker.UNSET] and there is no cancellation handler.
 *
 * @param clauseObject The clause object
 * @param regFunc The registration function
 */
class SelectClauseImpl(
    private val clauseObject: Any?,
    private val regFunc: TriFunction<Any?, Resumable<*>, Any?, UnitResult>
) : ReducerScope {
    /**
     * These getters return the constructor values unchanged on every read.
     */
    override val updateAction: TriFunction<Any?, Resumable<*>, Any?, UnitResult>
        get() = regFunc
    override val initialState: Any?
        get() = clauseObject
    /**
     * Every read returns the shared UNSET marker, never a per-clause function.
     */
    override val processResFunc: TriFunction<Any?, Any?, Any?, Any?>
        get() = UnsetMarker.UNSET
    override val onCancellationConstructor:
            TriFunction<Resumable<*>, Any?, Any?,
                TriFunction<Throwable, Any?,
                        kotlin.coroutines.d, UnitResult>>? = null
}
