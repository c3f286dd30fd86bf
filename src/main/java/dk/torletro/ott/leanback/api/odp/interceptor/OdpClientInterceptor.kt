/*
 * OkHttp interceptor that tags every outgoing request with fixed client identification. It appends
 * four query parameters (flavour, application, client, format) to the URL and sets an API key
 * header and an app version header.
 */
package dk.torletro.ott.leanback.api.odp.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OdpClientInterceptor constructor() : Interceptor {
    companion object {
        private const val FLAVOUR = "torletro"
        private const val APPLICATION = "android-tv"
        private const val CLIENT = "android-tv"
        private const val FORMAT = "json"
        private const val API_KEY = "ODP_API_KEY_PLACEHOLDER"

        private const val FLAVOUR_HEADER = "flavour"
        private const val APPLICATION_HEADER = "application"
        private const val CLIENT_HEADER = "client"
        private const val FORMAT_HEADER = "format"
        private const val API_KEY_HEADER = "X-API-KEY"

        private const val APP_VERSION_HEADER = "X-App-Version"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()

        // addQueryParameter appends rather than replaces, so a URL that already carries one of
        // these names ends up with it twice.
        val url = originalRequest.url
            .newBuilder()
            .addQueryParameter(FLAVOUR_HEADER, FLAVOUR)
            .addQueryParameter(APPLICATION_HEADER, APPLICATION)
            .addQueryParameter(CLIENT_HEADER, CLIENT)
            .addQueryParameter(FORMAT_HEADER, FORMAT)
            .build()

        // header() replaces any existing value of the same name, unlike addHeader; method and body
        // are copied over unchanged.
        return chain.proceed(
            originalRequest
                .newBuilder()
                .url(url)
                .header(API_KEY_HEADER, API_KEY)
                .header(APP_VERSION_HEADER, "1.10.0")
                .method(originalRequest.method, originalRequest.body)
                .build()
        )
    }
}
