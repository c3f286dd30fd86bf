/*
 * Holds a Koin qualifier for the service ID interceptor and a lazy value.
 */
package unnamed

import org.koin.core.qualifier.named

object ServiceInterceptorKeys {
    @JvmField
    val serviceIdInterceptorKey = named("SERVICE_ID_INTERCEPTOR")

    @JvmField
    val serviceIdInterceptorLazy = lazy(InterceptorInitializers(8))
}
