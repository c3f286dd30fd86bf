package unnamed

/** One request of a page, resolved together with the others; priority ones come first. */
interface ConcurrentRequest<T> {
    suspend fun resolve(): T

    fun isPriority(): Boolean
}
