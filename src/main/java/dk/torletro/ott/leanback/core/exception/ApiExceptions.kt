/*
 * Runs a Retrofit call and returns its outcome as a Result: the body on success, otherwise an
 * exception picked by HTTP status, while any thrown exception is reported to CrashReporter2 before
 * becoming a failure.
 */
package dk.torletro.ott.leanback.core.exception

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response
import unnamed.CrashReporter2

/**
 * Runs the call and turns every outcome into a Result, so Exception subclasses other than cancellation never escape.
 * Failures are reported before being returned.
 */
suspend fun <T : Any> withResponse(block: suspend () -> Response<T>): Result<T> {
    return try {
        val networkResponse = block()
        val response = networkResponse

        if (response.isSuccessful) {
            // A successful status with a null body still counts as a failure, so callers never
            // receive a null value.
            networkResponse.body().let { body ->
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(EmptyBodyException())
                }
            }
        } else {
            if (response.code() == 204) {
                Result.failure(EmptyBodyException())
            } else {
                // 401 and 500/502 carry only the HTTP status message, while any other code such as
                // 404 prefers the error body's text.
                val exception = when (response.code()) {
                    401 -> UnauthorizedException(response.message())
                    500, 502 -> ServerInternalException(response.message())
                    else -> {
                        // Prefer the error body's text over the HTTP status message
                        val errorBody = networkResponse.errorBody()?.string()
                        val errorMessage = if (!errorBody.isNullOrEmpty()) errorBody else response.message()
                        // The fixed text is used only when both the error body is empty and the
                        // status message is null.
                        UnknownApiException(errorMessage ?: "Unknown Error!")
                    }
                }
                Result.failure(exception)
            }
        }
    } catch (e: IOException) {
        CrashReporter2.report(e)
        // I/O errors are rewrapped as NetworkAccessException, which is still an IOException, and
        // the message falls back to an empty string.
        Result.failure(NetworkAccessException(e.message ?: ""))
    } catch (e: Exception) {
        // Cancellation is rethrown so coroutine cancellation reaches the caller instead of turning
        // into a failed Result.
        if (e is CancellationException) throw e
        CrashReporter2.report(e)
        Result.failure(e)
    }
}
