package dk.torletro.ott.leanback.util

import unnamed.FetchResult

/**
 * Any Exception thrown by block is returned as FetchResult.Failure instead of propagating.
 */
suspend fun <T> safeApiCall(block: suspend () -> FetchResult<T>): FetchResult<T> =
    try {
        block()
    } catch (e: Exception) {
        FetchResult.Failure(e)
    }
