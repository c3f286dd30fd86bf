package unnamed

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * Makes the network call to the server.
 */
class RequestExecutor(private val forWebSocket: Boolean) : Interceptor {
    /**
     * Writes the request and reads the response over the chain's exchange, which must be non-null.
     */
    @Throws(IOException::class)
    override fun intercept(chain: RealInterceptorChain): Response {
        val exchange = chain.exchange!!
        val request = chain.request()
        val requestBody = request.body
        // Taken before the headers are written; it becomes the response's sent timestamp.
        val sentRequestMillis = System.currentTimeMillis()

        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)

            if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    exchange.flushRequest()
                    responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
                if (responseBuilder == null) {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody = exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                } else {
                    exchange.noRequestBody()
                    if (!exchange.connection.isMultiplexed) {
                        // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                        // from being reused. Otherwise we're still obligated to transmit the request body to
                        // leave the connection in a consistent state.
                        exchange.noNewExchangesOnConnection()
                    }
                }
            } else {
                // The method allows no body, or there is none, so the exchange is told that no
                // body follows.
                exchange.noRequestBody()
            }

            exchange.finishRequest()
        } catch (e: IOException) {
            // A connection shutdown, or an error the exchange has not recorded as a failure, is
            // rethrown at once. Otherwise the error is held while the response is still read,
            // since the server may have answered before the send failed.
            if (e is ConnectionShutdownException) {
                throw e
            }
            if (!exchange.hasFailure) {
                throw e
            }
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
            }
            var response = responseBuilder
                .request(request)
                .handshake(exchange.connection.handshake)
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            var code = response.code
            // 101 is left out because it signals a protocol switch, which is handled below.
            if (code == 100 || code in 102 until 200) {
                // Server sent an informational response even though we did not request one. Try again to read the actual response status.
                responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                }
                response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection.handshake)
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
                code = response.code
            }
            exchange.responseHeadersEnd(response)
            val newResponse = if (forWebSocket && code == 101) {
                // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                response.newBuilder()
                    .body(EMPTY_RESPONSE)
                    .build()
            } else {
                response.newBuilder()
                    .body(exchange.openResponseBody(response))
                    .build()
            }
            // If either side asks to close, no further exchanges may use this connection.
            if (newResponse.request.header("Connection").equals("close", ignoreCase = true) ||
                newResponse.header("Connection").equals("close", ignoreCase = true)
            ) {
                exchange.noNewExchangesOnConnection()
            }
            // 204 and 205 must carry no body, so a positive length is a protocol error. An unknown
            // length of -1 passes.
            if ((code == 204 || code == 205) && newResponse.body?.contentLength() ?: -1L > 0L) {
                throw ProtocolException("HTTP $code had non-zero Content-Length: ${newResponse.body?.contentLength()}")
            }
            return newResponse
        } catch (e: IOException) {
            // If the send had already failed, that send error is thrown and the read error is
            // attached to it as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
