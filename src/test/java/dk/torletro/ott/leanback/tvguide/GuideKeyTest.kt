/*
 * Checks the GUIDE key path on the streamer. It sets the device model, signs in, starts the app
 * from the launcher and waits for home. It then presses GUIDE and polls until the guide is in
 * front or 20 seconds pass.
 */
package dk.torletro.ott.leanback.tvguide

import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import unnamed.DeviceFeatureFlags

/** On the operator's streamer, the remote's GUIDE key (172) at home opens the program guide. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuideKeyTest {
    @After
    fun stopKoinOfTheApplication() {
        // Stops the Koin the app started, so the next test's application can start its own.
        GlobalContext.stopKoin()
    }

    @Test
    fun guideKeyAtHomeOpensTheGuide() {
        // The model is set before the session and app start.
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        TvSession().use { tv ->
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.settle(4000)
            assertTrue(tv.describe(), tv.foreground() is MainActivity)
            tv.press("GUIDE")
            // 20_000_000_000 ns is 20 seconds; nanoTime is used because it is unaffected by
            // wall-clock changes.
            val deadline = System.nanoTime() + 20_000_000_000L
            while (tv.foreground() !is ProgramGuideActivity && System.nanoTime() < deadline) {
                // Each wait lets the app run for 250 ms before focus is checked again.
                tv.settle(250)
            }
            assertTrue(tv.describe(), tv.foreground() is ProgramGuideActivity)
        }
    }
}
