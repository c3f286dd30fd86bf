/*
 * Adds the STS access token to each outgoing recordings request and post-processes the response. A
 * 403 leads to at most one token refresh and one resend, and a failed refresh opens the login
 * screen. A 201 is followed by a GET to its Location header, and 420 responses are resent after a
 * delay. Without a stored token, the login screen is shown and the request goes out without the
 * header.
 */
package dk.torletro.ott.leanback.api.recordings

import android.content.Context
import android.content.Intent
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RecordingsInterceptor(private val context: Context) : Interceptor {

    companion object {
        /**
         * Milliseconds, used when the retry header is missing or is not a number.
         */
        private const val DEFAULT_RETRY_DELAY = 1000L
        private const val RETRY_DELAY = "x-oase-retry-in"
        private const val CREATED = 201
        private const val RETRY = 420
        private const val MAX_RETRIES = 5
        private const val SUCCESS = 200
        private const val STS_TOKEN_INVALID = 403
        private const val LOCATION = "Location"
        private const val GET = "GET"
        private const val STS_AUTH_HEADER = "X-Authorization"

        private fun showLoginScreen(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK lets this start from a non-Activity context, and CLEAR_TASK drops the
            // existing task so that only the login screen remains.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        var response: Response

        if (LoginManager.hasStsToken(context)) {
            // Remembered so the 403 branch can tell whether another request has refreshed the
            // token in the meantime.
            var authHeaderValue = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""
            request = request.newBuilder()
                    .header(STS_AUTH_HEADER, authHeaderValue)
                    .method(request.method, request.body)
                    .build()
            response = chain.proceed(request)
            if (response.code == STS_TOKEN_INVALID) {
                // Check if refresh is needed.
                val currentAuthHeaderValue = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""
                // Equal values mean no other request has refreshed since this one was sent, so the
                // refresh happens here. Otherwise the newer token is reused without a second
                // refresh.
                if (authHeaderValue == currentAuthHeaderValue) {
                    // We haven't refreshed yet since last request. We are good to do it now
                    if (!StsApi.getInstance(context).refreshAccessToken(context)) {
                        // Refresh failed; ask the user to log in again.
                        showLoginScreen(context)
                        // The 403 response goes back to the caller unclosed, so the caller owns
                        // it.
                        return response
                    }
                }

                authHeaderValue = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""
                request = request.newBuilder()
                        .header(STS_AUTH_HEADER, authHeaderValue)
                        .method(request.method, request.body)
                        .build()
                // Each earlier response is closed before the chain proceeds again, so its
                // connection is released.
                response.close()
                response = chain.proceed(request)
            }
        } else {
            showLoginScreen(context)
            // Returns at once and skips the 201 and 420 handling below.
            return chain.proceed(request)
        }

        if (response.code == CREATED) {
            // A 201 without a Location header is returned as it is.
            val location = response.headers[LOCATION] ?: return response
            // The follow-up is a bodiless GET on the new URL. The retries below reuse this
            // request, not the original one.
            request = request.newBuilder().url(location).method(GET, null).build()
            response.close()
            response = chain.proceed(request)
        }
        var tries = 0
        // The postfix increment allows at most five resends: tries 0 to 4 pass and 5 stops. If the
        // server still answers 420, that last response is returned.
        while (response.code == RETRY && tries++ < MAX_RETRIES) {
            val delay = try {
                response.headers[RETRY_DELAY]?.toLong() ?: DEFAULT_RETRY_DELAY
            } catch (e: NumberFormatException) {
                DEFAULT_RETRY_DELAY
            }

            try {
                // Blocks the calling thread for the delay, in milliseconds.
                Thread.sleep(delay)
            } catch (e: InterruptedException) {
                response.close()
                // Wrapped so that the interruption surfaces as an I/O failure of the call.
                throw IOException(e)
            }
            response.close()
            response = chain.proceed(request)
        }

        return response
    }
}
