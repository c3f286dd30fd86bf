package unnamed

/** What ServiceDefinition case 21 looks up by its class for a network interceptor; nothing registers it. */
class ApiKeyInterceptor
