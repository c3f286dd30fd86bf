package dk.torletro.ott.leanback.util

import unnamed.ApiResult

/**
 * Any Exception thrown by block is returned as ApiResult.Failure instead of propagating.
 */
suspend fun <T> safeApiCall(block: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        block()
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
