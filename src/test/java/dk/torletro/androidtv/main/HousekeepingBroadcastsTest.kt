/*
 * Starts the app from the launcher intent under a Robolectric TV configuration, with Build.MODEL
 * set to pick the device branch. It then inspects the broadcasts the application recorded and the
 * permission MainActivity requested. sent() returns the latest broadcast with a given action, or
 * null when none was sent.
 */
package dk.torletro.androidtv.main

import android.content.Intent
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * The set-top-box housekeeping of the main screen: on the operator's streamer the start asks for the
 * support app's trigger permission, tells the TV settings to hold reboots for 3 hours, and on resume
 * wakes the support (TeamViewer) app; elsewhere none of it happens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HousekeepingBroadcastsTest {
    @After
    fun stopKoinOfTheApplication() {
        // Stops the global Koin context left by the app's start, so the next test's start can
        // create it again.
        GlobalContext.stopKoin()
    }

    private fun sent(action: String): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.lastOrNull { it.action == action }

    @Test
    fun streamerStartSendsRebootDelayAndSupportTrigger() {
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL)
        TvSession().use { tv ->
            tv.start(TvSession.launcherIntent())
            // Two seconds of settling lets MainActivity's start-up work and its broadcasts
            // complete before anything is read.
            tv.settle(2000)
            val main = tv.foreground()
            assertTrue(tv.describe(), main is MainActivity)

            val delay = sent(REBOOT_DELAY)
            assertNotNull("no reboot-delay broadcast", delay)
            // 3 h × 3,600,000 ms per hour = 10,800,000 ms; a missing extra yields the default -1
            // and fails the check.
            assertEquals(10_800_000L, delay!!.getLongExtra("delay", -1))
            assertEquals("com.android.tv.settings", delay.component?.packageName)
            assertEquals("com.android.tv.settings.SystemUpgradeNotificationReceiver", delay.component?.className)

            val trigger = sent(TRIGGER)
            assertNotNull("no support trigger broadcast", trigger)
            assertEquals("dk.torletro.androidtv.support", trigger!!.`package`)
            // Without this flag the broadcast would not reach the support app while that app is in
            // the stopped state.
            assertTrue(trigger.flags and Intent.FLAG_INCLUDE_STOPPED_PACKAGES != 0)

            val asked = shadowOf(main as MainActivity).lastRequestedPermission
            assertNotNull("trigger permission not requested", asked)
            // Exactly one permission is asked for, the trigger permission MainActivity declares.
            assertEquals(listOf(MainActivity.TEAMVIEWER_TRIGGER_PERMISSION), asked.requestedPermissions.toList())
        }
    }

    @Test
    fun otherDevicesSendNeither() {
        ShadowBuild.setModel("Some TV")
        TvSession().use { tv ->
            tv.start(TvSession.launcherIntent())
            tv.settle(2000)
            assertTrue(tv.describe(), tv.foreground() is MainActivity)
            // Both nulls mean no broadcast with either action was sent during the whole start.
            assertNull(sent(REBOOT_DELAY))
            assertNull(sent(TRIGGER))
        }
    }

    private companion object {
        const val REBOOT_DELAY = "com.commscope.notification.intent.action.SET_REBOOT_DELAY"
        const val TRIGGER = "dk.torletro.androidtv.support.ACTION_TRIGGER"
    }
}
