/*
 * OkHttp interceptor that adds the STS access token to each request under X-Authorization and
 * recovers from token errors. Requests made with no stored token open the login screen and are
 * sent unchanged. A 400 reply is parsed as an Error. Code 1024 clears the token and opens login,
 * while code 1061 refreshes the token under a shared lock and retries the request once. Any other
 * reply is returned as is.
 */
package dk.torletro.ott.leanback.api.odp.interceptor

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.JsonParseException

import dk.torletro.ott.leanback.api.odp.model.Error
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

class OdpAuthInterceptor constructor(private val context: Context) : Interceptor {
    companion object {
        private const val CHARSET_NAME = "UTF-8"
        private const val HTTP_BAD_REQUEST = 400

        private const val STS_AUTH_HEADER = "X-Authorization"
        private const val STS_AUTH_INVALID = 1061
        private const val STS_AUTH_INVALID_SESSION = 1024

        private val gson = Gson()

        /**
         * NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK drops
         * the existing back stack so login replaces it.
         */
        private fun showLoginScreen(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (!LoginManager.hasStsToken(context)) {
            showLoginScreen(context)
            return chain.proceed(request)
        }

        // Kept so the retry path can tell whether another thread has already replaced this token.
        var accessToken = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""

        // Inject access token
        var response = chain.proceed(
            request
                .newBuilder()
                .header(STS_AUTH_HEADER, accessToken)
                .method(request.method, request.body)
                .build()
        )

        // Handle token failures
        if (response.code == HTTP_BAD_REQUEST) {
            val charset = Charset.forName(CHARSET_NAME)
            val source = response.body?.source()
            // Buffers the whole body and reads a clone, so the body stays readable by whoever
            // receives the response.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer
            val responseString = buffer?.clone()?.readString(charset) ?: ""
            // Unparsable JSON yields null, which matches neither code and leaves the 400 response
            // untouched.
            val error: Error? = try {
                gson.fromJson(responseString, Error::class.java)
            } catch (e: JsonParseException) {
                null
            }

            if (error?.errorCode == STS_AUTH_INVALID_SESSION) {
                LoginManager.setToken(context, null)
                showLoginScreen(context)
            } else if (error?.errorCode == STS_AUTH_INVALID) {
                synchronized(LeanbackApplication.okHttpSyncObject) {
                    val newAccessToken =
                        LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""
                    // An unchanged token means no other thread refreshed it while this one waited
                    // for the lock; otherwise the newer stored token is reused without another
                    // refresh.
                    if (newAccessToken == accessToken) {
                        // We're the first to notice. Refresh the token.
                        if (!StsApi.getInstance(context).refreshAccessToken(context)) {
                            // Token refresh failed
                            showLoginScreen(context)
                            return response
                        }
                    }
                    accessToken =
                        LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""
                    // The first response must be closed before proceeding again on the same chain.
                    response.close()
                    // Recreate the request with a fresh token
                    response = chain.proceed(
                        request
                            .newBuilder()
                            .header(STS_AUTH_HEADER, accessToken)
                            .method(request.method, request.body)
                            .build()
                    )
                }
            }
        }

        return response
    }
}
