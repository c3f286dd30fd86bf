/*
 * Checks that a call made with an access token the local BackendServer has expired still returns
 * 200 and the user's data. Afterwards the stored token must have been replaced by a new one that
 * the server holds as unexpired, and the session must still count as authenticated. setUp starts
 * the server, sets the backend URL property and then starts Koin with five modules. The test
 * stores tokens for anna, expires the access token on the server and calls the user endpoint
 * through a client that carries authInterceptor. tearDown stops Koin before clearing the property
 * and stopping the server.
 */
package dk.torletro.auth

import android.app.Application
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.TokenManager
import unnamed.TokenSource
import unnamed.authModule
import unnamed.deviceModule
import unnamed.homeModule
import unnamed.networkModule
import unnamed.storageModule

/**
 * The session on an API call: the client the app builds from the shared OkHttpClient with the
 * auth interceptor sends an access token the backend stand-in has expired (400, errorcode 1061);
 * TokenInterceptor refreshes it once through TokenManagerImpl (as/token.oauth2) and retries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenInterceptorTest {
    /**
     * Created in setUp, so each test gets its own server.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        // The test runs on a plain Application, so the app's own startup does not start Koin; it
        // is started here with only these modules.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, storageModule, deviceModule, homeModule, authModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRetried() {
        val koin = GlobalContext.get()
        val backend = server.backend()
        val tokens = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.JWT)
        val tokenManager = koin.get<TokenManager>()
        runBlocking {
            tokenManager.updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()),
                "TokenInterceptorTest"
            )
        }
        assertTrue(koin.get<TokenSource>().isAuthenticated())
        // The token is expired on the server only after it has been stored, so the first request
        // carries a token the server rejects.
        backend.expireToken(tokens.accessToken())

        // newBuilder keeps the shared client's settings and adds the auth interceptor to this
        // derived client only.
        val client = koin.get<OkHttpClient>().newBuilder()
            .addInterceptor(koin.get<Interceptor>(named("authInterceptor")))
            .build()
        // The URL names a fixed host; reaching the local server depends on how the shared client
        // handles the backend URL property.
        val response = client.newCall(Request.Builder().url("https://secure.streaming.example/rest/users/user").build())
            .execute()

        assertEquals(200, response.code)
        assertTrue(response.body!!.string().contains("anna"))
        // Reads the holder stored after the call; an access token different from the issued one
        // shows that a refresh took place.
        val refreshed = runBlocking { tokenManager.getTokenHolder(false) } as TokenHolder.Full
        assertNotEquals(tokens.accessToken(), refreshed.jwtAccessToken.token)
        // Asks the server itself whether the session for the new token is still valid.
        assertFalse(backend.session(refreshed.jwtAccessToken.token).expired())
        assertTrue(koin.get<TokenSource>().isAuthenticated())
    }
}
