/*
 * OkHttp interceptor that passes each request on unchanged and rethrows socket timeouts as
 * AppSocketTimeoutException with the same message; all other exceptions propagate as they are.
 */
package unnamed

import dk.torletro.ott.leanback.core.app.AppSocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response
import java.net.SocketTimeoutException

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {
                throw AppSocketTimeoutException(e.message)
            }
            throw e
        }
}
