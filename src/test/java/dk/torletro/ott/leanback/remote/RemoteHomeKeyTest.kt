/*
 * Checks that the firmware's key broadcast carrying KEYCODE_HOME takes the app from SearchActivity
 * to MainActivity at its home destination. The device model is set to the streamer model before
 * the session starts. The session is closed by use, and Koin is stopped after the test.
 */
package dk.torletro.ott.leanback.remote

import android.content.Intent
import android.view.KeyEvent
import androidx.navigation.fragment.NavHostFragment
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.search.SearchActivity
import dk.torletro.ott.leanback.tv.TvSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import unnamed.DeviceFeatureFlags

/**
 * The remote's hardware HOME key on the operator's streamer: the firmware broadcasts it
 * (com.arris.keycode.track), RemoteControlUnitBroadcastReceiver hands it to the key handler, and
 * the screen on top (here search) brings the user to MainActivity's home.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteHomeKeyTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun homeKeyBroadcastLeavesSearchForHome() {
        // Set before TvSession starts the app, so the app sees the streamer's model from its first
        // start.
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        TvSession().use { tv ->
            val context = RuntimeEnvironment.getApplication()
            tv.start(Intent(context, SearchActivity::class.java))
            assertTrue(tv.describe(), tv.foreground() is SearchActivity)

            // setPackage limits delivery to receivers in this app.
            context.sendBroadcast(
                Intent("com.arris.keycode.track").setPackage(context.packageName)
                    .putExtra("keycode", KeyEvent.KEYCODE_HOME)
            )
            // Gives the broadcast, the key handling and the change of activity time to finish.
            tv.settle(5000)

            val main = tv.foreground()
            assertTrue(tv.describe(), main is MainActivity)
            // The home screen is checked through the NavHostFragment's current destination, not
            // only through the activity.
            val nav = ((main as MainActivity).supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
        }
    }
}
