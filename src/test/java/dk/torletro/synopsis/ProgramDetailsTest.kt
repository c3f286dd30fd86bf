package dk.torletro.synopsis

import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.homeRows
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.ott.leanback.tvguide.ProgramGuideActivity
import dk.torletro.ott.leanback.tvguide.ProgramItemView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Details of programs and episodes, reached as the code reaches them from the start (Anna signed
 * in): OK on a past program in the guide, a card of the Tv page's program row (on air now) and an
 * episode card of the Serier page, which opens its series.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ProgramDetailsTest {
    private var tv: TvSession? = null

    @After
    fun tearDown() {
        tv?.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun pastProgramOfTheGuideOpensItsDetailsWithPlay() {
        val tv = start()
        // Left of the program on air: the one before it, already ended.
        val past = guideProgramBesideTheOneOnAir(tv, "DPAD_LEFT")
        assertTrue(past.tableEntry.hasEnded())
        tv.press("OK")
        val screen = awaitDetails(tv)
        assertTrue(screen, screen.contains(past.tableEntry.program!!.title) && screen.contains("Play"))
        assertFalse(screen, screen.contains("Watch live"))
    }

    @Test
    fun upcomingProgramOfTheGuideOffersAReminderThatOkSets() {
        val tv = start()
        // Right of the program on air: the next one, not started yet.
        val upcoming = guideProgramBesideTheOneOnAir(tv, "DPAD_RIGHT")
        tv.press("OK")
        val screen = awaitDetails(tv)
        assertTrue(screen, screen.contains(upcoming.tableEntry.program!!.title) && screen.contains("Set reminder"))
        tv.press("OK")
        tv.settle(1000)
        assertTrue(tv.describe(), tv.describe().contains("focused: ActionButtonView \"Remove reminder\""))
    }

    @Test
    fun programOnAirOfTheTvPageOpensItsDetailsWithWatchLiveAndStartOver() {
        val tv = start()
        // The menu, right to "Tv", down to its first row: the programs on air now.
        tv.press("BACK")
        tv.press("DPAD_RIGHT")
        tv.settle(2000)
        tv.press("DPAD_DOWN")
        tv.press("OK")
        val screen = awaitDetails(tv)
        assertTrue(screen, screen.contains("Watch live") && screen.contains("Start over"))
    }

    @Test
    fun episodeCardOfTheSeriesPageOpensItsSeries() {
        val tv = start()
        // The menu, right to "Serier", down to its first row: each series by an episode of its last season.
        tv.press("BACK")
        repeat(3) { tv.press("DPAD_RIGHT") }
        tv.settle(2000)
        tv.press("DPAD_DOWN")
        val series = tv.backend.backend().data.series[0]
        // The first card of "Vi anbefaler", an episode of the stand-in's first series, shows its series' title.
        val card = tv.describe()
        assertTrue(card, card.contains("focused: PromoCardView \"" + series.title()))
        // RowsItemClickListener opens an episode's show: the series' details with its seasons.
        tv.press("OK")
        val screen = awaitDetails(tv)
        assertTrue(screen, screen.contains(series.title()) && screen.contains("Play series"))
    }

    private fun start(): TvSession {
        val tv = TvSession().also { tv = it }
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        return tv
    }

    /** Waits for the details screen and its loaded state, and describes it. */
    /** Opens the guide from home and moves the focus from the program on air by [key]; the program focused then. */
    private fun guideProgramBesideTheOneOnAir(tv: TvSession, key: String): ProgramItemView {
        tv.homeRows()!!.viewModel.openProgramGuide(tv.foreground() as MainActivity)
        tv.settle(3000)
        val guide = tv.foreground() as ProgramGuideActivity
        tv.press(key)
        return guide.window.decorView.findFocus() as ProgramItemView
    }

    private fun awaitDetails(tv: TvSession): String {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && !(tv.foreground() is SynopsisHostActivity && tv.describe().contains("Age limit"))) {
            tv.settle(250)
        }
        assertTrue(tv.describe(), tv.foreground() is SynopsisHostActivity)
        return tv.describe()
    }
}
