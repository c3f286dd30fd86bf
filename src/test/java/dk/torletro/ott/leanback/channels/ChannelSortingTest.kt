package dk.torletro.ott.leanback.channels

import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.tv.TvSession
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
 * the stand-in keeps the new order.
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
        tv.start(TvSession.launcherIntent())
        tv.signIn("anna")
        tv.settle(3000)
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "Tv-guide"))
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Kanaler"))
        tv.press("OK")
        tv.settle(2000)
        tv.foreground()!!.currentFocus!!.performLongClick()
        tv.settle(1500)
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "Channel order", 2))
        tv.press("OK")
        tv.settle(2000)
        assertTrue(tv.describe(), tv.foreground() is ChannelSortingActivity)

        val allowed = tv.backend.backend().data.user("anna").allowedChannels()
        tv.press("OK")
        tv.press("DPAD_RIGHT")
        tv.press("OK")
        tv.settle(2000)
        assertEquals(listOf(allowed[1], allowed[0]) + allowed.drop(2), tv.backend.backend().channelOrders["anna"])
    }
}
