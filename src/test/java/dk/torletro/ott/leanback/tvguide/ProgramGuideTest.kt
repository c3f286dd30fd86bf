package dk.torletro.ott.leanback.tvguide

import dk.torletro.ott.leanback.tv.TvSession
import com.google.gson.JsonPrimitive
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The guide from the app's start, signed in, from the home page's Tv-guide shortcut (the shortcuts row that the
 * served flag front_page_v1_slings names "Genveje"): the stand-in's
 * channels with today's programs; moving down keeps the program at the focused time in the next
 * channel; OK on the program on air opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ProgramGuideTest {
    private var tv: TvSession? = null

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun guideShowsChannelsAndMovesBetweenThem() {
        val tv = TvSession().also { tv = it }
        tv.backend.backend().data.featureFlags["front_page_v1_slings"] = JsonPrimitive("Genveje;Mine tv kanaler")
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        tv.press("OK")
        tv.settle(3000)
        val activity = tv.foreground()
        assertTrue(tv.describe(), activity is ProgramGuideActivity)
        val grid = activity.findViewById<ProgramGrid>(dk.torletro.ott.R.id.programs_grid)
        assertTrue(tv.describe(), grid.adapter!!.itemCount > 2)
        val first = activity.window.decorView.findFocus() as ProgramItemView
        tv.press("DPAD_RIGHT")
        val later = activity.window.decorView.findFocus() as ProgramItemView
        assertEquals(first.tableEntry.channelId, later.tableEntry.channelId)
        tv.press("DPAD_DOWN")
        val next = activity.window.decorView.findFocus() as ProgramItemView
        assertNotEquals(first.tableEntry.channelId, next.tableEntry.channelId)
        assertTrue(next.tableEntry.startTime <= later.tableEntry.startTime && next.tableEntry.endTime > later.tableEntry.startTime)

        // Back to the program on air now, and OK watches its channel.
        tv.press("DPAD_LEFT")
        tv.press("OK")
        assertTrue(tv.describe(), tv.foreground() !is ProgramGuideActivity)
    }
}
