/*
 * Bridges an OkHttp callback to a suspended coroutine. A response resumes the continuation with
 * that response. A failure resumes it with an exception, mapped to Ktor's timeout types where the
 * cause is a socket timeout.
 */
package unnamed

import io.ktor.client.engine.okhttp.StreamAdapterIOException
import io.ktor.client.plugins.ConnectTimeoutException
import io.ktor.client.request.HttpRequestData
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RequestCallback(
    val requestData: HttpRequestData,
    val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onFailure(call: Call, cause: IOException) {
        // A cancelled continuation has already ended, so the failure is not passed on.
        if (continuation.isCancelled) return

        // A stream adapter exception is unwrapped to its cause when it has one, otherwise passed
        // on as is.
        val mappedCause = when (cause) {
            is StreamAdapterIOException -> cause.cause ?: cause
            is SocketTimeoutException -> {
                // Timeouts are split by message text. A message containing "connect" in any case
                // becomes ConnectTimeoutException; any other message, or a null one, becomes
                // Ktor's SocketTimeoutException.
                if (cause.message?.contains("connect", ignoreCase = true) == true) {
                    ConnectTimeoutException(requestData, cause)
                } else {
                    io.ktor.client.plugins.SocketTimeoutException(requestData, cause)
                }
            }
            else -> cause
        }

        continuation.resumeWithException(mappedCause)
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is delivered only when the OkHttp call was not cancelled.
        if (!call.isCanceled()) {
            continuation.resume(response)
        }
    }
}
