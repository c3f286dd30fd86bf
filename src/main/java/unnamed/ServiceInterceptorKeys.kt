package unnamed

/**
 * Singleton object, so the key and lazy field are shared process-wide.
 */
object ServiceInterceptorKeys {
    @JvmField
    val serviceIdInterceptorKey = NameQualifier("SERVICE_ID_INTERCEPTOR")

    @JvmField
    val serviceIdInterceptorLazy = Lazies.create(InterceptorInitializers(8))
}
