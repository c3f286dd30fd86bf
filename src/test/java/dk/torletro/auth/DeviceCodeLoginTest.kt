package dk.torletro.auth

import android.app.Application
import dk.torletro.auth.login.LoginMethod
import dk.torletro.auth.login.interactor.LimitedInputLoginInteractor
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import unnamed.TokenProvider
import unnamed.TokenSource
import unnamed.authModule
import unnamed.deviceModule
import unnamed.loginModule
import unnamed.networkModule
import unnamed.storageModule

/**
 * The device-code sign-in: the session signs in through the LIMITED_INPUT executor, which shows
 * the code on its interactor and polls as/token.oauth2 until the stand-in approves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceCodeLoginTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        server.backend().setDeviceAutoApprove("anna", 1)
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, storageModule, deviceModule, authModule, loginModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun deviceCodeIsShownThenTheSessionSignsIn() {
        val koin = GlobalContext.get()
        val session = koin.get<TokenSource>()
        assertFalse(session.isAuthenticated())
        val provider = koin.get<TokenProvider>(LoginMethod.LIMITED_INPUT)
        val interactor = provider.tokenStore() as LimitedInputLoginInteractor

        val result = runBlocking { session.refreshToken(provider) }

        assertTrue(result.isSuccess)
        assertEquals(LimitedInputLoginInteractor.State.Success, interactor.observeState().value)
        assertTrue(session.isAuthenticated())
        assertTrue(session.getPersonaId() != 0L)
    }
}
