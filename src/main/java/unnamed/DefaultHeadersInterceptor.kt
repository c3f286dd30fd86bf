package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * What ModuleDefinitions case 16 adds to the guide client. The headers it sets are not in the
 * sources, so it hands the request on as it is.
 */
class DefaultHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
