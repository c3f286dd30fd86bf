package dk.torletro.ott.leanback.recording

import androidx.fragment.app.FragmentActivity
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.synopsis.dialog.action.MoreActionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Anna's recording hours are used up: Record in a program's details is refused by the nPVR
 * service (400) and the details say it could not be recorded; nothing is recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class RecordingQuotaFullTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    @Test
    fun recordWithTheQuotaUsedUpShowsTheFailure() {
        val backend = tv.backend.backend()
        val anna = backend.data.user("anna")
        val now = System.currentTimeMillis() / 1000
        // More than her 200 hours: a week of the past airings of her first channels.
        (1..3).flatMap { backend.data.airings(it, now - 7 * 86_400, now - 3600) }.forEach { backend.addRecording(anna, it, 0) }
        val before = backend.recordings(anna).size
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        tv.press("BACK")
        tv.press("DPAD_RIGHT")
        tv.settle(2000)
        tv.press("DPAD_DOWN")
        // To a program of a series: its details put Record in More actions.
        val series = backend.data.programs.filter { it.seriesId() > 0 }.map { "focused: PromoCardView \"" + it.title() + "\"" }
        repeat(6) { if (series.none { tv.describe().contains(it) }) tv.press("DPAD_RIGHT") }
        tv.press("OK")
        await { tv.foreground() is SynopsisHostActivity && tv.describe().contains("Age limit") }
        repeat(3) { if (!tv.describe().contains("focused: ActionButtonView \"\"")) tv.press("DPAD_RIGHT") }
        tv.press("OK")
        await { (tv.foreground() as FragmentActivity).supportFragmentManager.let(::more)?.dialog?.currentFocus != null }
        // The dialog's first action: Record.
        val dialog = (tv.foreground() as FragmentActivity).supportFragmentManager.let(::more)!!.dialog!!
        dialog.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_CENTER))
        dialog.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_CENTER))
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not record the program", ShadowToast.getTextOfLatestToast())
        assertEquals(before, backend.recordings(anna).size)
    }

    private fun more(fm: androidx.fragment.app.FragmentManager): MoreActionsFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? MoreActionsFragment ?: more(it.childFragmentManager) }

    private fun await(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue(tv.describe(), System.currentTimeMillis() < deadline)
            tv.settle(250)
        }
    }
}
