package dk.torletro.ott.leanback.browse.externalapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import dk.torletro.ott.leanback.browse.externalapps.grid.AppActionDialogActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import unnamed.DeviceFeatureFlags

/**
 * On the operator's streamer the top menu's Apps page shows the installed TV apps: OK opens one (its
 * launch intent); a long press offers its actions, and Move lets left and OK put it first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppsGridFromStartTest {
    /** An installed app's main activity. */
    class InstalledApp : Activity()

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    private fun install(pkg: String, label: String) {
        val app = RuntimeEnvironment.getApplication()
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val activity = ActivityInfo().apply { packageName = pkg; name = InstalledApp::class.java.name; applicationInfo = appInfo; banner = 0x7f0a0001 }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo; activities = arrayOf(activity) })
        shadowOf(app.packageManager).addDrawableResolution(pkg, 0x7f0a0001, ColorDrawable())
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER),
            ResolveInfo().apply { activityInfo = activity; nonLocalizedLabel = label })
    }

    private fun TvSession.await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("$what: ${describe()}", System.currentTimeMillis() < deadline)
            settle(250)
        }
    }

    private fun TvSession.focusedCard() = foreground()?.window?.decorView?.findFocus()?.contentDescription?.toString()

    @Test
    fun appsPageOpensAnAppAndMovesOneThroughItsActions() {
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        install("com.android.vending", "Play Store")
        install("com.google.android.youtube.tv", "YouTube")
        TvSession().use { tv ->
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.settle(3000)
            val home = tv.foreground()!!
            tv.press("BACK")
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", "Apps", 6))
            tv.press("DPAD_DOWN")

            // The cards: Play Store (first in the page's default order), YouTube, TorleTro Musik.
            repeat(3) { if (tv.focusedCard() != "Play Store") tv.press("DPAD_LEFT") }
            assertEquals(tv.describe(), "Play Store", tv.focusedCard())
            tv.press("OK")
            tv.await("the app opens") { tv.foreground() is InstalledApp }
            assertEquals("com.android.vending", tv.foreground()!!.intent.component!!.packageName)
            tv.press("BACK")
            tv.await("back on the apps page") { tv.foreground() === home }

            // A long press on YouTube opens its actions; the first, Move, puts the card in edit mode.
            tv.press("DPAD_RIGHT")
            assertEquals("YouTube", tv.focusedCard())
            home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            tv.settle(1000)
            home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
            tv.await("the action dialog") { tv.foreground() is AppActionDialogActivity }
            tv.settle(1000)
            tv.press("OK")
            tv.await("back from the dialog") { tv.foreground() === home }
            tv.press("DPAD_LEFT")
            tv.press("OK")
            val saved = home.getSharedPreferences("sorted_apps_repo", Context.MODE_PRIVATE).getString("sorted_apps_list", "")
            assertTrue(saved, saved!!.startsWith("com.google.android.youtube.tv,com.android.vending"))
        }
    }
}
