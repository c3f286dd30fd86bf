package unnamed

/**
 * The outcome of a backend call: the value, or the error that stopped it.
 */
sealed class FetchResult<out T> {
    data class Success<out T>(val value: T) : FetchResult<T>()

    data class Failure(val error: Throwable) : FetchResult<Nothing>()
}
