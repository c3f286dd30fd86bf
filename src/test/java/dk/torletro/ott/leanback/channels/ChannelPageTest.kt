package dk.torletro.ott.leanback.channels

import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.channels.page.ChannelsActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.channels.page.misc.ChannelActionDialogActivity
import com.google.gson.JsonPrimitive
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The channel page from the app's start: the home page's shortcuts row (served flag front_page_v1_slings
 * names "Genveje") opens it from its Kanaler card; OK on an archive channel opens its page (its programs on air
 * and in the archive), where a program opens its details; a channel's long-press actions: "Watch now" plays the channel.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelPageTest {
    private var tv: TvSession? = null

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun channelPageLongPressWatchesTheChannel() {
        val tv = TvSession().also { tv = it }
        tv.backend.backend().data.featureFlags["front_page_v1_slings"] = JsonPrimitive("Genveje;Mine tv kanaler")
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Kanaler", 1))
        tv.press("OK")
        tv.settle(3000)
        assertTrue(tv.describe(), tv.foreground() is ChannelsActivity)

        // OK on an archive channel: its page lists its programs; one opens its details.
        tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("the channel's page") { tv.foreground() is RowDetailsActivity && tv.describe().contains("Arkiv") }
        tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("the program's details") { tv.foreground() is SynopsisHostActivity }
        // BACK leaves the details, then the rows' headers, then the channel's page.
        repeat(5) {
            if (tv.foreground() !is ChannelsActivity) {
                tv.settle(1000)
                tv.press("BACK")
            }
        }
        assertTrue(tv.describe(), tv.foreground() is ChannelsActivity)

        // A long press of OK on the focused channel.
        tv.press("LONG:OK")
        assertTrue(tv.describe(), tv.foreground() is ChannelActionDialogActivity)
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "Watch now", 1))
        tv.press("OK")
        tv.settle(2000)
        val shown = tv.foreground()
        assertTrue(tv.describe(), shown !is ChannelsActivity && shown !is ChannelActionDialogActivity)
    }
}
