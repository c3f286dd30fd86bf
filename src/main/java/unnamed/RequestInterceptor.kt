package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * What AppModuleDefinition case 12 adds to the nPVR client, and the login and fallback clients' interceptor
 * under "DEFAULT_INTERCEPTOR"; it passes each request on unchanged.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
