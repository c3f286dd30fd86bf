package dk.torletro.androidtv.tips

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import dk.torletro.androidtv.tips.ui.TipDetailsRecyclerView
import dk.torletro.androidtv.tips.ui.TipsOverviewGridView
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.focused
import dk.torletro.ott.leanback.tv.await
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
 * Tips and tricks from the start: settings sidebar → Tips and tricks shows the overview, whose
 * cards RIGHT and LEFT move along; OK on "Sort your channels" opens its slides (TipDetailsFragment), the first showing its image from the stand-in;
 * OK on the first slide (no action) moves on, OK on the second runs its action CHANNEL_SORTING, which
 * opens the channel order screen.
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
        // the first four items are tiles, two to a row: Tips and tricks is right of Speed test
        for (i in 0 until 4) if (!tv.focused().contains("\"Tips and tricks"))
            tv.press(if (tv.focused().contains("\"Speed test")) "DPAD_RIGHT" else "DPAD_DOWN")
        assertTrue(tv.describe(), tv.focused().contains("\"Tips and tricks"))
        tv.press("OK")

        tv.await("the tips overview") { tv.describe().contains("TipsOverviewFragment") && tv.focused().contains("Sort your channels") }
        // RIGHT moves along the tips; the focused card's title stands out from the card
        tv.press("DPAD_RIGHT")
        val card = tv.foreground()!!.window.decorView.findFocus() as TipsOverviewGridView.TipItemView
        assertEquals("Sound settings", card.binding.title.text.toString())
        assertNotEquals(card.cardBackgroundColor.getColorForState(card.drawableState, 0), card.binding.title.currentTextColor)
        tv.press("DPAD_LEFT")
        assertTrue(tv.describe(), tv.focused().contains("Sort your channels"))
        tv.press("OK")
        tv.await("the tip") { tv.describe().contains("TipDetailsFragment") }
        tv.await("the first slide's image") { slide(tv.foreground()!!.window.decorView)?.background is BitmapDrawable }
        tv.press("OK") // first slide: no action, the next slide
        tv.settle(1000)
        tv.press("OK") // second slide: CHANNEL_SORTING
        tv.await("the channel order screen") { tv.foreground() is ChannelSortingActivity }
    }
}
