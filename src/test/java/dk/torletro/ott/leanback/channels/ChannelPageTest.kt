package dk.torletro.ott.leanback.channels

import dk.torletro.ott.leanback.channels.page.ChannelsActivity
import dk.torletro.ott.leanback.channels.page.misc.ChannelActionDialogActivity
import androidx.lifecycle.viewModelScope
import dk.torletro.ott.leanback.browse.content.navigateToChannelPage
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.homeRows
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The channel page from the app's start (as the home page's channels shortcut opens it), and a channel's
 * long-press actions: "Watch now" plays the channel.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelPageTest {
    private var tv: TvSession? = null
    private val CHANNELS_PAGE = "b2fd58216-0eee-41449-9445-c8f439ec1d6a"

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun channelPageLongPressWatchesTheChannel() {
        val tv = TvSession().also { tv = it }
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        // The home page's channels shortcut (the Kanaler page): the click the rows hand to their view model.
        val rows = tv.homeRows()!!
        rows.viewModel.viewModelScope.launch { rows.viewModel.navigateToChannelPage(CHANNELS_PAGE, tv.foreground() as MainActivity) }
        tv.settle(3000)
        assertTrue(tv.describe(), tv.foreground() is ChannelsActivity)

        // A long press of OK on the focused channel.
        tv.press("DPAD_DOWN")
        tv.press("LONG:OK")
        assertTrue(tv.describe(), tv.foreground() is ChannelActionDialogActivity)
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "Watch now", 1))
        tv.press("OK")
        tv.settle(2000)
        val shown = tv.foreground()
        assertTrue(tv.describe(), shown !is ChannelsActivity && shown !is ChannelActionDialogActivity)
    }
}
