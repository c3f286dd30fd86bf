/*
 * Watches responses for HTTP 401, and logs the user out through LoginManager when the JSON error
 * body names invalid_grant. The response itself is always returned unchanged to the caller.
 */
package dk.torletro.ott.leanback.api.sts.interceptor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import dk.torletro.ott.leanback.api.sts.model.StsError
import dk.torletro.ott.leanback.login.LoginManager
import okhttp3.Interceptor
import okhttp3.Response

class StsErrorInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if ((response.code == 401)) {
            // peekBody reads a copy of the body, so the caller can still consume the original
            // stream after it is parsed here.
            val body = response.body?.let { response.peekBody(Long.MAX_VALUE) }

            if (body != null) {
                val error: StsError? = try {
                    gson.fromJson(body.charStream(), StsError::class.java)
                } catch (e: JsonParseException) {
                    null
                }

                when (error?.error) {
                    "invalid_grant" -> LoginManager.logOut(context)
                }
            }
        }

        return response
    }

    companion object {
        private val gson = Gson()
    }
}
