package dk.torletro.subscriptions

import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.subscriptions.ui.activity.SubscriptionsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.RenderController

/**
 * Choosing the TV subscription (anna has two in the stand-in's data): the settings sidebar's
 * "Select subscription" opens the choice (SubscriptionNavigator → SubscriptionsActivity); picking one
 * stores its service id and the app is back home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SubscriptionChoiceTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < deadline) tv.settle(250)
        assertTrue(tv.describe(), what())
    }

    private fun focused() = tv.describe().lines().firstOrNull { it.startsWith("focused:") }.orEmpty()

    @Test
    fun pickingASubscriptionContinuesHome() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        tv.press("BACK")
        for (i in 0 until 8) if (!tv.describe().contains("My account")) tv.press("DPAD_RIGHT")
        tv.press("DPAD_DOWN")
        for (i in 0 until 15) if (!focused().contains("\"Select subscription")) tv.press("DPAD_DOWN")
        tv.press("OK")
        await { tv.foreground() is SubscriptionsActivity }
        // the choice (a Compose row) lists anna's two subscriptions once loaded; OK picks the focused one
        for (i in 0 until 12) if (tv.foreground() is SubscriptionsActivity) tv.press("OK")
        await { tv.foreground() is MainActivity }
        val repository = GlobalContext.get().get<RenderController>()
        await { repository.getUserId()?.startsWith("SVC-H100001-") == true }
    }
}
