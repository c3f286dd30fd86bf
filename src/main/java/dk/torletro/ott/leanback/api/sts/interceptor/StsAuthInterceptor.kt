/*
 * Adds an HTTP Basic Authorization header to every request passing through this OkHttp
 * interceptor. The header value is built once from fixed client credentials.
 */
package dk.torletro.ott.leanback.api.sts.interceptor

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class StsAuthInterceptor : Interceptor {

    private val authCredentials = Credentials.basic(
        "YOUR_STS_CLIENT_ID",
        "YOUR_STS_CLIENT_SECRET")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces any existing Authorization value rather than adding a second one.
        val intercepted = request.newBuilder()
            .header(AUTH_HEADER, authCredentials)
            .method(request.method, request.body)
            .build()

        return chain.proceed(intercepted)
    }

    companion object {
        const val AUTH_HEADER = "Authorization"
    }
}
