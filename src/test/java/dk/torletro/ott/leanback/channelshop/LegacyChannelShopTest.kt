package dk.torletro.ott.leanback.channelshop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.channelshop.adapter.ChannelShopAdapter
import dk.torletro.ott.leanback.channelshop.model.ChannelType
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.tv.TvSession
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend

/**
 * The legacy channel shop, opened as the settings' channel-shop entry opens it: the shop is
 * open, anna picks the first of her two subscriptions, selects one more channel on its detail
 * screen, confirms the order, and the updating screen shows until she closes it; the BC stand-in's
 * subscription then has the channel.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyChannelShopTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /** anna's STS session, then the shop's launch and its first subscription; returns her tokens. */
    private fun openTheShop(tv: TvSession): Backend.Tokens {
        val app = RuntimeEnvironment.getApplication()
        val tokens = tv.backend.backend().issueTokens(tv.backend.backend().data.user("anna"), Backend.TokenKind.STS)
        LoginManager.setToken(app, Gson().fromJson(Gson().toJson(mapOf("access_token" to tokens.accessToken(),
            "token_type" to "Bearer", "expires_in" to tokens.expiresIn(), "refresh_token" to tokens.refreshToken())), StsToken::class.java))

        tv.start(Intent(app, ChannelShopLaunchActivity::class.java))
        assertTrue(tv.describe(), tv.foreground() is ChooseLidActivity)
        tv.press("OK") // the first subscription
        tv.settle(1500)
        return tokens
    }

    /** Opens the grid's channel at position on its detail screen and presses its selection button. */
    private fun selectOnDetails(tv: TvSession, grid: RecyclerView, position: Int) {
        grid.scrollToPosition(position)
        tv.settle(300)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        tv.settle(1000)
        tv.foreground()!!.findViewById<View>(R.id.actionSelection).performClick()
        tv.settle(1500)
    }

    @Test
    fun ordersOneMoreChannel() = TvSession().use { tv ->
        val tokens = openTheShop(tv)
        val main = tv.foreground()
        assertTrue(tv.describe(), main is ChannelShopMainActivity)

        val grid = main!!.findViewById<RecyclerView>(R.id.browseGrid)
        val items = (grid.adapter as ChannelShopAdapter).items
        val position = items.indexOfFirst { (it as? ChannelListItem)?.channel?.productName == "Musikkanalen" }
        selectOnDetails(tv, grid, position) // "Select" on the detail screen

        tv.foreground()!!.findViewById<View>(R.id.changeChannelsButton).performClick()
        tv.settle(1000)
        assertTrue(tv.describe(), tv.foreground() is ChannelShopConfirmOrderActivity)
        tv.foreground()!!.findViewById<View>(R.id.confirmButton).performClick()
        tv.settle(1500)
        val updating = tv.foreground()
        assertTrue(tv.describe(), updating is ChannelShopUpdatingSubscriptionActivity)
        updating!!.findViewById<View>(R.id.closeChannelShopButton).performClick()
        tv.settle(300)
        assertTrue(updating.isFinishing)

        // The subscription now has the channel: a new configuration starts with it selected.
        val config = OkHttpClient().newCall(Request.Builder()
            .url(tv.backend.url() + "/bc/secure/subscription/SVC-H100001-1/mixtv?version=2")
            .header("Authorization", tokens.accessToken()).build()).execute().body!!.string()
        assertTrue(config, config.contains("\"productCode\":\"CH8\",\"productName\":\"Musikkanalen\",\"tvSection\":\"CHOICE_CHANNEL\",\"exchangeable\":true,\"hasService\":true"))
        assertEquals(true, config.contains("\"totalAmountUsed\":25"))
    }

    /** With "show selected" on, removing a chosen channel keeps the grid to the selected channels. */
    @Test
    fun selectedViewStaysAfterRemovingAChannel() = TvSession().use { tv ->
        openTheShop(tv)
        val main = tv.foreground()!!
        main.findViewById<View>(R.id.showSelected).performClick()
        tv.settle(300)

        val grid = main.findViewById<RecyclerView>(R.id.browseGrid)
        val choices = { (grid.adapter as ChannelShopAdapter).items.filterIsInstance<ChannelListItem>()
            .filter { it.itemType == ChannelType.CHOICE_CHANNEL } }
        val position = (grid.adapter as ChannelShopAdapter).items.indexOf(choices().first { it.channel.isSelected })
        selectOnDetails(tv, grid, position) // "Remove" on the detail screen

        assertEquals(View.GONE, main.findViewById<View>(R.id.spinnerLayout).visibility)
        assertTrue(choices().map { it.channel.productName }.toString(), choices().all { it.channel.isSelected })
    }
}
