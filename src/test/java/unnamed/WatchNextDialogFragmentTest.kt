/*
 * Builds a watch-next item, adds WatchNextDialogFragment as the root guided step of a bare
 * FragmentActivity and idles the main looper so that the dialog is created. It then checks the
 * dialog's action ids and title. Clicking action 2 must set RESULT_OK on the activity, with the
 * action id and the same item as extras.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.androidtv.continuewatching.WatchNextItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The continue-watching actions dialog: it shows the item's title with Delete (1) and Open (2), and
 * a chosen action ends its activity with that action and the item, as WatchNextActionLauncher reads
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class WatchNextDialogFragmentTest {

    @After
    fun stopKoinOfTheApplication() = GlobalContext.stopKoin()

    @Test
    fun chosenActionIsReturnedWithTheItem() {
        val item = WatchNextItem(
            -1, WatchNextItem.WatchNextType.CONTINUE, WatchNextItem.WatchNextContentType.MOVIE, "m1001", "m1001",
            "Sommer i Skagen", "", OutputType.MOVIES, "", "", 5_880_000, 600_000, 1_000, null, null, null,
            "dk.torletro.ott.leanback", Intent()
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = WatchNextDialogFragment.newInstance(item)
        GuidedStepSupportFragment.addAsRoot(activity, dialog, android.R.id.content)
        // addAsRoot only commits a fragment transaction, which runs when the main looper is idled;
        // before that the dialog has no actions or title view to check.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The order matters too: action 1 comes first, then action 2.
        assertEquals(listOf(1L, 2L), dialog.actions.map { it.id })
        assertEquals("Sommer i Skagen", dialog.guidanceStylist.titleView.text.toString())

        dialog.onGuidedActionClicked(dialog.findActionById(2))

        // The result is read through the shadow, so the activity needs no caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // A default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(2, result.getIntExtra("action", -1))
        assertEquals(item, result.getParcelableExtra<WatchNextItem>("inputItem"))
    }
}
