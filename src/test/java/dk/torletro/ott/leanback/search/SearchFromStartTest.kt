package dk.torletro.ott.leanback.search

import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.drawn
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** From the start, signed in: the top menu's search item opens the search page, and a typed query shows the matching titles. */
@RunWith(RobolectricTestRunner::class)
class SearchFromStartTest {
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @Test
    fun typedQueryShowsTheMatchingTitles() {
        TvSession().use { tv ->
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.settle(5000)
            tv.press("DPAD_UP")
            tv.press("DPAD_LEFT")
            tv.press("text:nord")
            tv.settle(3000)
            val screen = tv.describe()
            assertTrue(screen, screen.contains("SearchFragment") && screen.contains("Nordlys"))
            // The result card is drawn, not clipped away by the result grid.
            assertTrue(screen, tv.drawn("Nordlys"))
        }
    }
}
