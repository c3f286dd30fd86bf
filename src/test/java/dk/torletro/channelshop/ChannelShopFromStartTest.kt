package dk.torletro.channelshop

import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonPrimitive
import dk.soltanex.epg.api.torletro.R
import dk.torletro.channelshop.ui.ChannelShopWebActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.openSettingsItem
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Changing the subscription in the web channel shop, from the start: anna's lids allow a downgrade,
 * so the settings sidebar shows "Manage subscription" (SidebarAction.NavigateToChangeSubscription);
 * it opens ChannelShopWebActivity, which on a TV (flag webChannelShopFlow: android_tv
 * change_subscription) loads the shop's web page for a downgrade.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ChannelShopFromStartTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun manageSubscriptionOpensTheShopPage() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)

        tv.openSettingsItem("Manage subscription")
        tv.await("the web shop") { tv.foreground() is ChannelShopWebActivity }
        val shop = tv.foreground()
        // the shop page for an Android TV (its dealer code), signed in with anna's token
        val url = shadowOf(shop!!.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(url, url.startsWith(tv.backend.url() + "/?access_token=ey") && url.contains("&dealerCode=005171&") && url.endsWith("&tv=true&downgrade=true"))
    }

    @Test
    fun channelShopWithoutTheWebFlowShowsTheQrTexts() {
        // webChannelShopFlow off for a TV: the shop asks to scan the QR code, whose description
        // begins with the highlighted words
        tv.backend.backend().data.featureFlags.put("webChannelShopFlow",
            JsonPrimitive("{\"android_tv\":{\"point_shop\":false,\"change_subscription\":false}}"))
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)

        tv.openSettingsItem("Vælg kanaler & streamingtjenester")
        tv.await("the QR shop") { tv.foreground() is ChannelShopWebActivity }
        val shop = tv.foreground()!!
        assertEquals("Channel shop", shop.findViewById<TextView>(androidx.media3.ui.R.id.title).text.toString())
        assertEquals("Scan the QR code with your phone to open the channel shop.",
            shop.findViewById<TextView>(R.id.description).text.toString())
    }
}
