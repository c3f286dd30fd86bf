package dk.torletro.androidtv.tips

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.torletro.androidtv.tips.ui.TipDetailsRecyclerView
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.focused
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tips and tricks from the start (J10): settings sidebar → Tips and tricks shows the overview; OK on
 * "Sort your channels" opens its slides (TipDetailsFragment), the first showing its image from the stand-in;
 * OK on the first slide (no action)
 * moves on, OK on the second runs its action CHANNEL_SORTING, which opens the channel order screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TipDetailsFromStartTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun slide(v: View): View? = when (v) {
        is TipDetailsRecyclerView -> v.getChildAt(0)
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { slide(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aTipsSlideRunsItsAction() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        // Home → settings sidebar → Tips and tricks
        tv.press("BACK")
        for (i in 0 until 8) if (!tv.describe().contains("My account")) tv.press("DPAD_RIGHT")
        tv.press("DPAD_DOWN")
        for (i in 0 until 4) if (!tv.focused().contains("\"Tips and tricks")) tv.press("DPAD_DOWN")
        // under Robolectric's layout DOWN goes from Speed test past it: focus it as a move onto it would
        if (!tv.focused().contains("\"Tips and tricks")) find(tv.foreground()!!.window.decorView, "Tips and tricks")!!.let {
            var v: View = it
            while (!v.isFocusable) v = v.parent as View
            v.requestFocus()
        }
        assertTrue(tv.describe(), tv.focused().contains("\"Tips and tricks"))
        tv.press("OK")

        tv.await("the tips overview") { tv.describe().contains("TipsOverviewFragment") && tv.focused().contains("Sort your channels") }
        tv.press("OK")
        tv.await("the tip") { tv.describe().contains("TipDetailsFragment") }
        tv.await("the first slide's image") { slide(tv.foreground()!!.window.decorView)?.background is BitmapDrawable }
        tv.press("OK") // first slide: no action, the next slide
        tv.settle(1000)
        tv.press("OK") // second slide: CHANNEL_SORTING
        tv.await("the channel order screen") { tv.foreground() is ChannelSortingActivity }
    }
}
