/*
 * Drives the app from launch with TvSession key presses and checks each recording action on the
 * backend the session runs, using the shared steps openSeriesProgramOnAir and pickMoreAction. The
 * first test records a program and then its series, finds it in My recordings, and from the
 * recording's details locks it, unlocks it and stops the series. The second test recreates the
 * empty My recordings screen and checks it still holds just one browse fragment.
 */
package dk.torletro.ott.leanback.recording

import androidx.leanback.app.BrowseSupportFragment
import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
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
import org.robolectric.annotation.Config

/**
 * Anna, from the start: a program on air (Tv page), its details' More → Record, then Record series;
 * My recordings (content sidebar) lists it; its details (nPVR cache) lock, unlock, stop the series.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RecordingsFromStartTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun recordsAProgramAndItsSeriesAndListsThemInMyRecordings() {
        val backend = tv.backend.backend()
        val anna = backend.data.user("anna")
        tv.openSeriesProgramOnAir("anna")
        tv.pickMoreAction("Record")
        // The Record request finishes asynchronously, so the test waits on the server's list
        // rather than on the screen.
        tv.await("recording") { backend.recordings(anna).isNotEmpty() }
        val recording = backend.recordings(anna)[0]
        // The program is found through the recording's eventId; it supplies the series id and the
        // title used below.
        val program = backend.data.program(recording.eventId)
        tv.pickMoreAction("Record series")
        tv.await("series recording") { program.seriesId() in backend.recordedSeries(anna) }

        tv.press("BACK")
        tv.press("BACK")
        // pressUntilFocused gives up after the given number of presses and returns false; the
        // assertion then prints the screen.
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_LEFT", "Hjem", 5))
        repeat(4) { tv.press("DPAD_RIGHT") }
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "My recordings", 4))
        tv.press("OK")
        tv.await("recordings") { tv.foreground() is RowDetailsActivity && tv.describe().contains(program.title()) }
        tv.press("DPAD_RIGHT")
        assertTrue(tv.describe(), tv.describe().contains("focused: TvRecordingCardView \"" + program.title()))
        tv.press("OK")
        tv.await("recording details") { tv.foreground() is SynopsisHostActivity && tv.describe().contains("Stop series recording") }
        tv.pickMoreAction("Lock recording")
        // Looked up by recordId so the toKeep flag checked belongs to the same recording that was
        // made above.
        tv.await("lock") { backend.recording(anna, recording.recordId).toKeep }
        tv.pickMoreAction("Unlock recording")
        tv.await("unlock") { !backend.recording(anna, recording.recordId).toKeep }
        // The Stop series recording button must be reached within two presses to the right.
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Stop series recording", 2))
        tv.press("OK")
        tv.await("series stopped") { backend.recordedSeries(anna).isEmpty() }
    }

    @Test
    fun myRecordingsRecreatedKeepsOneScreen() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        tv.press("BACK")
        repeat(4) { tv.press("DPAD_RIGHT") }
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "My recordings", 4))
        tv.press("OK")
        tv.await("My recordings") { tv.foreground() is RowDetailsActivity && tv.describe().contains("Nothing here yet") }
        // a configuration change recreates the activity, which restores its fragments
        tv.foreground()!!.recreate()
        tv.settle(2000)
        val recordings = tv.foreground() as RowDetailsActivity
        // Exactly one BrowseSupportFragment is expected: a restored fragment plus a newly added
        // one would make two.
        assertEquals(tv.describe(), 1, recordings.supportFragmentManager.fragments.count { it is BrowseSupportFragment })
        assertTrue(tv.describe(), tv.describe().contains("Nothing here yet"))
    }
}
