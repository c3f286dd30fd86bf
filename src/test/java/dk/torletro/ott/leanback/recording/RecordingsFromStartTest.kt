package dk.torletro.ott.leanback.recording

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dk.torletro.ott.leanback.browse.RowDetailsActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.synopsis.dialog.action.MoreActionsFragment
import org.junit.After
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
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        tv.press("BACK")
        tv.press("DPAD_RIGHT")
        tv.settle(2000)
        tv.press("DPAD_DOWN")
        // To a program of a series: channel 7 airs one at any hour.
        val series = backend.data.programs.filter { it.seriesId() > 0 }.map { "focused: PromoCardView \"" + it.title() + "\"" }
        repeat(6) { if (series.none { tv.describe().contains(it) }) tv.press("DPAD_RIGHT") }
        tv.press("OK")
        await("details") { tv.foreground() is SynopsisHostActivity && tv.describe().contains("Age limit") }
        pickMoreAction("Record")
        await("recording") { backend.recordings(anna).isNotEmpty() }
        val recording = backend.recordings(anna)[0]
        val program = backend.data.program(recording.eventId)
        pickMoreAction("Record series")
        await("series recording") { program.seriesId() in backend.recordedSeries(anna) }

        tv.press("BACK")
        tv.press("BACK")
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_LEFT", "Hjem", 5))
        repeat(4) { tv.press("DPAD_RIGHT") }
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "My recordings", 4))
        tv.press("OK")
        await("recordings") { tv.foreground() is RowDetailsActivity && tv.describe().contains(program.title()) }
        tv.press("DPAD_RIGHT")
        assertTrue(tv.describe(), tv.describe().contains("focused: TvRecordingCardView \"" + program.title()))
        tv.press("OK")
        await("recording details") { tv.foreground() is SynopsisHostActivity && tv.describe().contains("Stop series recording") }
        pickMoreAction("Lock recording")
        await("lock") { backend.recording(anna, recording.recordId).toKeep }
        pickMoreAction("Unlock recording")
        await("unlock") { !backend.recording(anna, recording.recordId).toKeep }
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Stop series recording", 2))
        tv.press("OK")
        await("series stopped") { backend.recordedSeries(anna).isEmpty() }
    }

    /** Opens the details' More actions (the unlabelled button) and picks [item]. */
    private fun pickMoreAction(item: String) {
        repeat(3) { if (!tv.describe().contains("focused: ActionButtonView \"\"")) tv.press("DPAD_RIGHT") }
        tv.press("OK")
        val dialog = await("More actions") { (tv.foreground() as FragmentActivity).supportFragmentManager.let(::more)?.dialog }
        val root = dialog.window!!.decorView
        repeat(4) { if (texts(root.findFocus()) != item) root.findFocus().focusSearch(View.FOCUS_DOWN)?.requestFocus() }
        assertTrue(texts(root), texts(root.findFocus()) == item)
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        tv.settle(3000)
    }

    private fun more(fm: FragmentManager): MoreActionsFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? MoreActionsFragment ?: more(it.childFragmentManager) }

    private fun texts(view: View?): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    private fun <T> await(what: String, check: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            val v = check()
            if (v != null && v != false) return v
            assertTrue("no $what: ${tv.describe()}", System.currentTimeMillis() < end)
            tv.settle(250)
        }
    }
}
