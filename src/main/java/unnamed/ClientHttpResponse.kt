/*
 * Wraps a client call's response data as an HttpResponse, copying status, version, timestamps,
 * headers and coroutine context once at construction.
 */
package unnamed

import io.ktor.client.call.HttpClientCall

internal class ClientHttpResponse(override val call: HttpClientCall, responseData: HttpResponseData) : HttpResponse() {
    override val coroutineContext: kotlin.coroutines.d = responseData.coroutineContext
    override val status: HttpStatusCode = responseData.statusCode
    override val version: HttpProtocolVersion = responseData.version
    override val requestTime: GMTDate = responseData.requestTime
    override val responseTime: GMTDate = responseData.responseTime
    /**
     * Uses the body as attributes only if it is an Attributes instance, otherwise
     * Attributes.Empty.
     */
    override val attributes: Attributes = (responseData.body as? Attributes) ?: Attributes.Empty
    override val headers: Headers = responseData.headers
}
