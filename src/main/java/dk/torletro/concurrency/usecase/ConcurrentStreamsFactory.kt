/*
 * Builds a Scarlet WebSocket client for the "/check" endpoint under baseUrl, and logs diagnostics
 * about concurrency actions. createService fills a SocketServiceProvider.Builder with adapter
 * factories and a lifecycle driven by eventSubject. It then binds every annotated
 * ConcurrencyService method to the connection and returns a java.lang.reflect.Proxy over them.
 * logCheck reads the exp claim of a JWT and logs whether it has passed, along with SHA-256 hashes
 * of identity values. token and disposable are shared volatile state, and the companion's
 * stopAndReturnDisposable reads both of them.
 */
package dk.torletro.concurrency.usecase

import android.net.Uri
import android.util.Base64
import com.tinder.scarlet.internal.connection.Connection
import com.tinder.scarlet.internal.servicemethod.c
import dk.torletro.auth.token.JwtToken
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.Date
import unnamed.BoundService
import unnamed.ConcurrencyService
import unnamed.CrashReporter2
import unnamed.DefaultMessageAdapterFactory
import unnamed.DefaultStreamAdapterFactory
import unnamed.EventMapper
import unnamed.HttpClientConfig
import unnamed.HttpSocketConnector
import unnamed.MessageAdapterLookup
import unnamed.ModuleDefinitions
import unnamed.PayloadMessageAdapter
import unnamed.PlaybackEventSender
import unnamed.PlayerEvent
import unnamed.PlayerEventLifecycle
import unnamed.ReceivesMessages
import unnamed.RxStreamAdapterFactory
import unnamed.SendsMessage
import unnamed.ServiceInvocationHandler
import unnamed.SocketServiceProvider
import unnamed.StreamAdapterLookup
import unnamed.TokenSource
import unnamed.UrlRequestBuilder

class ConcurrentStreamsFactory(
    private val httpClient: HttpClientConfig,
    private val baseUrl: String,
    private val identityProvider: TokenSource,
    private val logger: ModuleDefinitions
) {
    /**
     * Passed by reference into PlayerEventLifecycle when createService runs, so assigning a new
     * subject afterwards does not reach an already built service; as a PublishSubject it delivers
     * only events emitted after subscription.
     */
    var eventSubject: PublishSubject<PlayerEvent> = PublishSubject.create()
    /**
     * Volatile so a write from one thread is seen by other threads without locking; it is the
     * token logged by stopAndReturnDisposable.
     */
    @Volatile
    var token = ""
    @Volatile
    var disposable: PlaybackEventSender? = null

    companion object {
        @JvmStatic
        fun stopAndReturnDisposable(instance: ConcurrentStreamsFactory): PlaybackEventSender? {
            // Snapshot of disposable taken before logging; it is returned as is, neither disposed
            // nor cleared.
            val furitive = instance.disposable
            // Logs a STOP action with whatever token is current; logCheck swallows its own
            // failures, so this never prevents the return.
            instance.logCheck(instance.token, ConcurrencyAction.STOP)
            return furitive
        }
    }

    enum class ConcurrencyAction(val value: String) { START("StartConcurrency"), STOP("StopConcurrency") }

    // Assembles the socket client for the "/check" endpoint by hand and returns the service proxy.
    fun createService(): ConcurrencyService {
        val url = "$baseUrl/check"
        val builder = SocketServiceProvider.Builder()
        // The connector is given the full "/check" URL, so every socket this service opens targets
        // that one endpoint.
        builder.webSocketFactory = com.tinder.scarlet.websocket.okhttp.a.b(
            HttpSocketConnector(httpClient, UrlRequestBuilder(url))
        )
        builder.messageAdapterFactories.add(PayloadMessageAdapter.Factory())
        builder.streamAdapterFactories.add(RxStreamAdapterFactory())

        val lifecycle = PlayerEventLifecycle(eventSubject)
        val webSocketFactory = checkNotNull(builder.webSocketFactory)
        val scheduler = SocketServiceProvider.Builder.defaultScheduler
        val connectionFactory = Connection.a(lifecycle, webSocketFactory, builder.retryStrategy, scheduler)

        builder.messageAdapterFactories.add(DefaultMessageAdapterFactory())
        val messageAdapters = MessageAdapterLookup(builder.messageAdapterFactories.toList())
        builder.streamAdapterFactories.add(DefaultStreamAdapterFactory())
        val streamAdapters = StreamAdapterLookup(builder.streamAdapterFactories.toList())
        val eventMapperFactory = EventMapper.Factory(messageAdapters)
        val sendMethodFactory = com.tinder.scarlet.internal.servicemethod.a.c.a_2(messageAdapters)
        val receiveMethodFactory = com.tinder.scarlet.internal.servicemethod.a.b.a_2(
            scheduler,
            eventMapperFactory,
            streamAdapters
        )
        val platform = builder.platform
        val methodExecutorFactory = c.a(platform, sendMethodFactory, receiveMethodFactory)
        val provider = SocketServiceProvider(platform, BoundService.Factory(connectionFactory, methodExecutorFactory))

        val serviceFactory = provider.serviceFactory
        val serviceClass = ConcurrencyService::class.java
        // Throws IllegalArgumentException before any proxy is made if ConcurrencyService is not an
        // interface.
        require(serviceClass.isInterface) { "Service declarations must be interfaces." }
        require(serviceClass.interfaces.isEmpty()) { "Service interfaces must not extend other interfaces." }

        val socketConnectionFactory = serviceFactory.connectionFactory
        val connection = Connection(
            Connection.StateManager(
                socketConnectionFactory.a_4.value,
                socketConnectionFactory.c,
                socketConnectionFactory.d,
                socketConnectionFactory.e
            )
        )

        val executorFactory = serviceFactory.methodExecutorFactory
        // Only non-default interface methods are bound; default methods get no executor.
        val serviceMethods = serviceClass.declaredMethods.filterNot { executorFactory.a.isDefaultMethod(it) }
        val methodCalls = serviceMethods.map { method ->
            val annotationMatches = method.annotations.mapNotNull { annotation ->
                when (annotation) {
                    is SendsMessage -> executorFactory.b
                    is ReceivesMessages -> executorFactory.c
                    else -> null
                }
            }
            // A method with no SendsMessage or ReceivesMessages annotation, or with both, fails
            // here with IllegalArgumentException.
            require(annotationMatches.size == 1) { "A method must have one and only one service method annotation: $method" }
            annotationMatches.first().a(connection, method)
        }
        // Keyed by java.lang.reflect.Method, pairing each bound method with the call built for it
        // in the same order.
        val boundService = BoundService(connection, c(serviceMethods.zip(methodCalls).toMap()))

        // Starts the connection's state handling before the proxy is handed out
        val stateManager = connection.a_4
        stateManager.d_3.c(stateManager.a)

        // Each call on the returned object is routed through ServiceInvocationHandler, which holds
        // both the provider and the bound service.
        return serviceClass.cast(
            Proxy.newProxyInstance(
                serviceClass.classLoader,
                arrayOf<Class<*>>(serviceClass),
                ServiceInvocationHandler(provider, boundService)
            )
        )
    }

    /**
     * Never throws: any failure, such as a malformed token or the non-null assertion on the
     * decoded token, is wrapped and reported in onFailure.
     */
    fun logCheck(token: String, action: ConcurrencyAction) {
        runCatching {
            val now = Date()
            val claims = JwtToken(Uri.decode(token)!!).payload
            // Matches a numeric exp claim with at most one whitespace character on each side of
            // the colon; a quoted or fractional value does not match.
            val hash = Regex("\"exp\"\\s?:\\s?(\\d+)")
            val matchResult = hash.find(claims)
            // exp is in seconds, so for example 1700000000 becomes Date(1700000000000) in
            // milliseconds; if there is no match or the number is unparsable, this is null.
            val expTime = matchResult?.groupValues?.get(1)?.toLongOrNull()?.let { Date(it * 1000) }
            // A missing or unreadable exp is reported as not passed.
            val tokenExpHasPassed = expTime?.before(now) ?: false

            // Only a Base64 SHA-256 digest of this value is logged, never the raw value.
            val personaIdHash = MessageDigest.getInstance("SHA-256")
                .digest("${identityProvider.getExpiryTime()}".toByteArray())
            val personaIdHashString =
                Base64.encodeToString(personaIdHash, Base64.NO_WRAP)

            val householdIdHashBytes = MessageDigest.getInstance("SHA-256")
                .digest(identityProvider.getToken().toByteArray())
            val householdIdHashString =
                Base64.encodeToString(householdIdHashBytes, Base64.NO_WRAP)

            // Fields are separated by three spaces so that one action produces a single log line.
            logger("ConcurrentStreamsFactory", "Action: ${action.value}" +
                    "   " +
                    "tokenExpHasPassed: $tokenExpHasPassed   tokenExpTime: $expTime   deviceTime: $now   personaHash: $personaIdHashString   householdIdHash: $householdIdHashString"
            )
        }.onFailure { e ->
            CrashReporter2.d(Exception("ConcurrentStreamsFactory logging failed: $e", e))
        }
    }
}
