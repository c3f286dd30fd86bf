package dk.torletro.ott.leanback.browse.externalapps

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.leanback.widget.ShadowOverlayContainer
import dk.torletro.ott.leanback.browse.externalapps.grid.AppActionDialogActivity
import dk.torletro.ott.leanback.browse.externalapps.grid.AppEditCardView
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsActivity
import dk.torletro.ott.leanback.tv.InstalledApp
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.focused
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.ott.leanback.ui.view.content.BaseExternalContentCardView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import unnamed.DeviceFeatureFlags

/** On the streamer a long press on an app (home's apps row, Apps page) offers Move and Open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppsGridFromStartTest {
    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    private fun TvSession.await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue(describe(), System.currentTimeMillis() < deadline)
            settle(250)
        }
    }

    private fun TvSession.focusedCard() = foreground()?.window?.decorView?.findFocus()?.contentDescription?.toString()

    /**
     * The app cards drawn as focused (selected and scaled up, BaseExternalContentCardView.setFocused, and not in a row's
     * wrapper that clips the scale): the focused card alone.
     */
    private fun TvSession.onlyFocusedCardSelected() = (foreground()!!.window.decorView as ViewGroup).let { decor ->
        decor.findFocus().parent !is ShadowOverlayContainer && decor.descendants.filter { it is BaseExternalContentCardView && it.isSelected && it.scaleX > 1f }.toList() == listOf(decor.findFocus())
    }

    @Test
    fun appsRowAndPageMoveAndOpenAppsThroughTheirActions() {
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        TvSession.installApp("com.android.vending", "Play Store")
        TvSession.installApp("com.google.android.youtube.tv", "YouTube")
        TvSession().use { tv ->
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.settle(3000)
            val home = tv.foreground()!!
            // The home's apps row (YouTube, TorleTro Musik, Play Store): YouTube's Move opens the grid with it
            // in edit mode; RIGHT moves it, OK keeps the order.
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "YouTube", 3))
            assertTrue(tv.describe(), tv.onlyFocusedCardSelected())
            tv.press("LONG:OK")
            tv.await { tv.foreground() is AppActionDialogActivity }
            tv.settle(1000)
            tv.press("OK")
            tv.await { tv.foreground() is AppsActivity }
            tv.settle(1500)
            assertEquals(tv.describe(), "YouTube", tv.focusedCard())
            // The card leaves its banner room: the logo is drawn at least 64dp wide.
            val logo = (tv.foreground()!!.window.decorView.findFocus() as AppEditCardView).logoImage
            assertTrue("${logo.width}", logo.width - logo.paddingLeft - logo.paddingRight >= 64 * logo.resources.displayMetrics.density)
            tv.press("DPAD_RIGHT")
            assertTrue(tv.describe(), tv.onlyFocusedCardSelected())
            tv.press("OK")
            val saved = home.getSharedPreferences("sorted_apps_repo", Context.MODE_PRIVATE).getString("sorted_apps_list", "")
            assertTrue(saved, saved!!.startsWith("dk.torletro.musik.leanback,com.google.android.youtube.tv,"))
            tv.press("BACK")
            tv.await { tv.foreground() === home }
            // The home's row has the new order at once: YouTube is now followed by Play Store.
            tv.press("DPAD_RIGHT")
            assertTrue(tv.describe(), tv.focused().contains("Play Store"))

            // The top menu's Apps page: YouTube's Open starts the app.
            tv.press("BACK")
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Apps", 6))
            tv.press("DPAD_DOWN")
            repeat(3) { if (tv.focusedCard() != "YouTube") tv.press("DPAD_LEFT") }
            assertEquals(tv.describe(), "YouTube", tv.focusedCard())
            tv.press("LONG:OK")
            tv.await { tv.foreground() is AppActionDialogActivity }
            tv.settle(1000)
            tv.press("DPAD_DOWN")
            tv.press("OK")
            tv.await { tv.foreground() is InstalledApp }
            assertEquals("com.google.android.youtube.tv", tv.foreground()!!.intent.component!!.packageName)
        }
    }
}
