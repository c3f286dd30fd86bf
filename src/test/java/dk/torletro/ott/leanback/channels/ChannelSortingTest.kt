package dk.torletro.ott.leanback.channels

import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import com.google.gson.JsonPrimitive
import androidx.fragment.app.FragmentActivity
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingFragment
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Reordering channels from the app's start: the channel page's long-press action "Channel order"
 * opens the sorting grid; OK picks the first channel, RIGHT moves it one place, OK drops it, and
 * the stand-in keeps the new order; back on the channel page the moved channel stands in its new place.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelSortingTest {
    private var tv: TvSession? = null

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun movingAChannelSavesTheOrder() {
        val tv = TvSession().also { tv = it }
        // The home page's shortcuts row (served flag front_page_v1_slings names "Genveje"): its Kanaler card.
        tv.backend.backend().data.featureFlags["front_page_v1_slings"] = JsonPrimitive("Genveje;Mine tv kanaler")
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        tv.press("DPAD_RIGHT")
        tv.press("OK")
        tv.settle(3000)
        tv.press("DPAD_DOWN")
        tv.press("LONG:OK")
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "Channel order", 2))
        tv.press("OK")
        tv.settle(2000)
        assertTrue(tv.describe(), tv.foreground() is ChannelSortingActivity)

        // The grid fills when the saved order arrives.
        tv.await("the channel grid fills") {
            (tv.foreground() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<ChannelSortingFragment>().any { it.channelAdapter.channelItems.isNotEmpty() }
        }
        val allowed = tv.backend.backend().data.user("anna").allowedChannels()
        tv.press("OK")
        tv.press("DPAD_RIGHT")
        tv.press("OK")
        tv.await("the order is saved") { tv.backend.backend().channelOrders["anna"] != null }
        assertEquals(listOf(allowed[1], allowed[0]) + allowed.drop(2), tv.backend.backend().channelOrders["anna"])
        tv.press("BACK")
        tv.settle(3000)
        // The channel page's first card, focused, is the channel moved first.
        tv.press("LONG:OK")
        assertTrue(tv.describe(), tv.describe().contains(tv.backend.backend().data.channel(allowed[1]).niceName()))
    }
}
