/*
 * Gives the websocket client a new request for the fixed URL on every call, with default method
 * and headers.
 */
package unnamed

import com.tinder.scarlet.websocket.okhttp.request.RequestFactory

class UrlRequestBuilder(val url: String) : RequestFactory {
    override fun createRequest(): okhttp3.Request {
        val builder = okhttp3.Request.Builder()
        builder.url(url)
        return builder.build()
    }
}
