package dk.torletro.ott.leanback.core.app

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The endpoint setting given at start: when the Java system property "backend.url" is set (for
 * example http://127.0.0.1:18080), every request goes to that scheme, host and port instead of the
 * host in the code; path and query are kept. Without the property requests pass unchanged.
 */
class BackendUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty(BACKEND_URL_PROPERTY)?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(backend.scheme)
            .host(backend.host)
            .port(backend.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val BACKEND_URL_PROPERTY = "backend.url"

        /** The same setting for an address a web view loads (it does not go through OkHttp). */
        fun rewrite(url: String): String {
            val backend = System.getProperty(BACKEND_URL_PROPERTY)?.toHttpUrlOrNull() ?: return url
            return url.toHttpUrlOrNull()?.newBuilder()?.scheme(backend.scheme)?.host(backend.host)?.port(backend.port)?.build()?.toString() ?: url
        }
    }
}
