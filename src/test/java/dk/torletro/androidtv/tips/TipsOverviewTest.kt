/*
 * Checks that TipsOverviewViewModel, taken from the application's Koin graph and pointed at a
 * local BackendServer, settles on a Success state. That state must hold the title, exactly three
 * tips in order, and an image URL built from the server's URL. The backend URL property is set and
 * a token stored before the view model is created, and both the property and the server are
 * cleaned up after the test.
 */
package dk.torletro.androidtv.tips

import androidx.lifecycle.SavedStateHandle
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.TokenManager
import unnamed.UiState

/**
 * The tips overview loads tips-tricks.json from the stand-in and keeps this device's enabled tips
 * whose version range holds the app version.
 */
@RunWith(RobolectricTestRunner::class)
class TipsOverviewTest {
    /**
     * Port 0 lets the system choose a free port; url() then reports the address actually used.
     */
    private val server = BackendServer.start(0)

    @After
    fun tearDown() {
        GlobalContext.stopKoin()
        // Cleared so that no later test in the same JVM is sent to this server after it has
        // stopped.
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun overviewShowsTheEnabledTipsOfThisVersion() {
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        // The tips are reached from the settings sidebar, after sign-in.
        val tokens = server.backend().issueTokens(server.backend().data.user("anna"), Backend.TokenKind.JWT)
        runBlocking {
            GlobalContext.get().get<TokenManager>().updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
        }
        val viewModel = GlobalContext.get().get<TipsOverviewViewModel> { parametersOf(SavedStateHandle()) }

        // Waits at most 20 seconds for the first state that is not Loading; if that state is not
        // Success, the cast on the next line fails.
        val state = runBlocking { withTimeout(20_000) { viewModel.uiState.first { it != UiState.Loading } } }

        val tips = (state as UiState.Success).data.tipsData!!
        assertEquals("Tips & tricks", tips.title)
        // Checks both which tips are kept and their order.
        assertEquals(listOf("Sort your channels", "Sound settings", "Your remote"), tips.items.map { it.title })
        assertEquals(server.url() + "/images/tips/main.png", tips.imageUrl)
    }
}
