package unnamed

import dk.torletro.ott.leanback.core.app.AppSocketTimeoutException
import okhttp3.Response
import java.net.SocketTimeoutException

class TimeoutInterceptor : RequestInterceptor {

    override fun intercept(chain: RequestChain): Response =
        try {
            chain.proceed(chain.request)
        } catch (e: Exception) {
            // Socket timeouts are rethrown as AppSocketTimeoutException with the same message;
            // other exceptions pass through unchanged.
            if (e is SocketTimeoutException) {
                throw AppSocketTimeoutException(e.message)
            }
            throw e
        }
}
