package dk.torletro.subscriptions

/** The name the Koin definition body (KoinDefinitionFactory case 23) builds the x-service-id interceptor by. */
typealias ServiceIdInterceptor = SubscriptionsInterceptor
