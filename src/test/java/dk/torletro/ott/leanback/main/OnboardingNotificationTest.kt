package dk.torletro.ott.leanback.main

import android.app.Notification
import android.app.NotificationManager
import com.google.gson.JsonPrimitive
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The new-navigation onboarding on a TV (not the operator's streamer, whose launcher shows the app's
 * notifications as banners): once the remote flag newNavigationApi is on, the home screen posts the
 * "New navigation" notification (MainActivityViewModel.showOnboardingNotificationIfNeeded); opened
 * from the TV's notifications it shows the first tip's slides (MainActivity's OnBoarding destination), and
 * the next resume takes the notification away (dismissOnboardingNotificationIfNeeded).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class OnboardingNotificationTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    private fun TvSession.await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) settle(250)
        assertTrue(what + "\n" + describe(), done())
    }

    @Test
    fun newNavigationNotificationOpensTheTips() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun onboarding() = notifications.allNotifications.firstOrNull {
            it.extras.getString(Notification.EXTRA_TITLE) == "New navigation"
        }
        tv.backend.backend().data.featureFlags["newNavigationApi"] = JsonPrimitive(true)
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.await("the onboarding notification") { onboarding() != null }

        onboarding()!!.contentIntent.send()
        tv.await("the first tip's slides") { tv.describe().contains("TipDetailsFragment") }
        tv.await("the notification gone") { onboarding() == null }
    }
}
