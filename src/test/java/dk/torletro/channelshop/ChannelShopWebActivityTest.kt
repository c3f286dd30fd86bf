/*
 * Checks that ChannelShopWebActivity, started directly with its extras, loads a shop URL carrying
 * the signed-in user's token and the dealer code, and that the server's page for that URL shows
 * both values. Setup runs in order: the backend URL property is set, the UI mode is set to
 * television, Koin is started with nine modules, and a token is stored and checked for shop
 * access. Only then is the activity built and the main looper drained, before its WebView's last
 * loaded URL is read.
 */
package dk.torletro.channelshop

import android.app.Application
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.webkit.WebView
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.channelshop.ui.ChannelShopWebActivity
import dk.torletro.ott.leanback.core.app.BackendUrlInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.BackendServer
import unnamed.ChannelShopSource
import unnamed.TokenManager
import unnamed.authModule
import unnamed.deviceModule
import unnamed.featureFlagsModule
import unnamed.homeModule
import unnamed.networkModule
import unnamed.purchaseModule
import unnamed.storageModule
import unnamed.trackingModule
import unnamed.userModule

/**
 * Web channel shop: signed in, ChannelShopWebActivity (as its Launcher starts it) loads the
 * shop page of the stand-in with the user's token and the Android TV dealer code; the user's lids
 * at the channel-shop API give shop access.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ChannelShopWebActivityTest {
    /**
     * Started when the test instance is created and stopped in stop, so each test has its own
     * server.
     */
    private val server = BackendServer.start(0)

    @After
    fun stop() {
        stopKoin()
        System.clearProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun loadsTheShopPageWithTheUsersToken() {
        System.setProperty(BackendUrlInterceptor.BACKEND_URL_PROPERTY, server.url())
        val app = RuntimeEnvironment.getApplication()
        // Television mode is set before the activity exists, so its creation already sees the TV
        // mode.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // The plain Application does not start Koin, so only the modules listed here exist.
        startKoin { androidContext(app); modules(networkModule, storageModule, deviceModule, authModule, featureFlagsModule, homeModule, trackingModule, userModule, purchaseModule) }
        val tokens = server.backend().issueTokens(server.backend().data.user("anna"), Backend.TokenKind.JWT)
        runBlocking {
            GlobalContext.get().get<TokenManager>().updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
            // Runs inside runBlocking after the token is stored, so the access check is made for
            // anna's session.
            assertTrue(GlobalContext.get().get<ChannelShopSource>().hasAccess())
        }

        // The extras describe a non-mobile start with no change-subscription click and granted
        // access, which agrees with the hasAccess result just asserted.
        val intent = Intent(app, ChannelShopWebActivity::class.java).putExtra("isMobile", false)
            .putExtra("changeSubscriptionClicked", false).putExtra("hasAccess", true)
        val activity = Robolectric.buildActivity(ChannelShopWebActivity::class.java, intent).setup().get()
        // Runs the work posted to the main thread, so the WebView's load has been issued before
        // lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()

        val url = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // Only the prefix is checked here; the rest of the query is checked through the page the
        // server returns.
        assertTrue(url, url.startsWith(server.url() + "/?access_token=" + tokens.accessToken() + "&dealerCode=005171&"))
        // A plain client is enough, because the URL already points at the local server.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
        assertTrue(page, page.contains("dealerCode: 005171") && page.contains("tv: true"))
    }
}
