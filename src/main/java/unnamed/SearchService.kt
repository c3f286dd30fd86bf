package unnamed

interface SearchService {
    /**
     * Runs a search for the given index; result element type unspecified.
     */
    fun globalSearch(
        index: String
    ): io.reactivex.internal.operators.single.a<*>
}
