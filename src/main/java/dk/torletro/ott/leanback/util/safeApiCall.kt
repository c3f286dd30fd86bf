package dk.torletro.ott.leanback.util

import kotlin.coroutines.cancellation.CancellationException
import unnamed.FetchResult

/**
 * Any Exception thrown by block other than cancellation is returned as FetchResult.Failure instead
 * of propagating.
 */
suspend fun <T> safeApiCall(block: suspend () -> FetchResult<T>): FetchResult<T> =
    try {
        block()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        FetchResult.Failure(e)
    }
