/*
 * Adds the stored STS access token and user id as headers to each outgoing request, and recovers
 * once from a 401 whose JSON body carries the token-validation error code. On that error it
 * refreshes the token under a lock shared across the application, replays the original request
 * with the new token and returns that second response. If no token is stored or the refresh fails,
 * it opens the login screen but still returns a response so the call chain completes.
 */
package dk.torletro.ott.leanback.api.bc.interceptor

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.JsonParseException

import dk.torletro.ott.leanback.api.bc.model.ErrorResponse
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource

class BcAuthInterceptor(private val context: Context) : Interceptor {

    companion object {
        private const val STS_AUTH_HEADER = "Authorization"
        private const val SSOID_AUTH_HEADER = "SSOID"

        private const val HTTP_UNAUTHORIZED = 401

        private const val BC_ERROR_VALIDATING_TOKEN = "80379"

        private const val CHARSET_NAME = "UTF-8"

        private val gson: Gson = Gson()

        private fun showLoginScreen(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is required to start an activity from a non-Activity context; CLEAR_TASK
            // leaves the login screen as the only activity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val origRequest = chain.request()

        // Without a token the request still goes out unchanged after the login screen is opened.
        if (!LoginManager.hasStsToken(context)) {
            showLoginScreen(context)
            return chain.proceed(origRequest)
        }

        val token = LoginManager.getStsToken(context)

        // Missing token fields become empty header values rather than omitted headers.
        val stsAccessToken = token.accessTokenForAuthHeader ?: ""
        val ssoId = token.userId ?: ""

        var response = chain.proceed(origRequest.newBuilder()
            .header(STS_AUTH_HEADER, stsAccessToken)
            .header(SSOID_AUTH_HEADER, ssoId)
            .method(origRequest.method, origRequest.body)
            .build())

        if (response.code == HTTP_UNAUTHORIZED) {
            val responseBody: ResponseBody? = response.body
            val source: BufferedSource? = responseBody?.source()
            source?.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer: Buffer? = source?.buffer()
            // Reading a clone leaves the buffered bytes in place, so the body stays readable for
            // whoever receives this response.
            val responseBodyString = buffer?.clone()?.readString(Charset.forName(CHARSET_NAME)) ?: ""

            val errorResponse: ErrorResponse? = try {
                gson.fromJson(responseBodyString, ErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }

            // Unparsable or code-less bodies yield an empty code, so the 401 falls through the
            // when and is returned unchanged.
            val bcErrorCode: String = errorResponse?.error?.code ?: ""

            when (bcErrorCode) {
                BC_ERROR_VALIDATING_TOKEN -> {
                    synchronized(LeanbackApplication.okHttpSyncObject) {
                        // Check if another thread has already updated the sts access token...
                        // Otherwise, if multiple bc requests return authorization error for the same access token we will try to
                        // refresh the access token multiple times
                        val currentStsAccessToken = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""

                        // Example: two requests sent with token X both fail; the first thread
                        // refreshes to Y, and the second then sees that Y differs from X, skips
                        // the refresh and retries with Y.
                        if (currentStsAccessToken == stsAccessToken) {
                            val gotValidNewDynamoToken = StsApi.getInstance(context).refreshAccessToken(context)

                            if (!gotValidNewDynamoToken) {
                                showLoginScreen(context)
                                return response
                            }
                        }

                        // Do the request with the new access token
                        val newStsAccessToken = LoginManager.getStsToken(context)?.accessTokenForAuthHeader ?: ""

                        response.close() // Close the initial failed response otherwise it will be kept open and leak
                        // Retries exactly once, reusing the ssoId read before the first attempt; a
                        // second 401 is returned as is.
                        response = chain.proceed(origRequest.newBuilder()
                            .header(STS_AUTH_HEADER, newStsAccessToken)
                            .header(SSOID_AUTH_HEADER, ssoId)
                            .method(origRequest.method, origRequest.body)
                            .build())

                        return response
                    }
                }
            }
        }

        return response
    }
}
