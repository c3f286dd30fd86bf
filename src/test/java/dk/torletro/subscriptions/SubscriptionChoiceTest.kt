package dk.torletro.subscriptions

import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.openSettingsItem
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.subscriptions.ui.activity.SubscriptionsActivity
import dk.torletro.subscriptions.ui.fragment.SubscriptionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** Signed in as anna, the settings' "Select subscription" opens the choice. */
    private fun openTheChoice() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        tv.openSettingsItem("Select subscription")
        tv.await("the choice") { tv.foreground() is SubscriptionsActivity }
    }

    @Test
    fun pickingASubscriptionContinuesHome() {
        openTheChoice()
        // the choice (a Compose row) lists anna's two subscriptions once loaded; OK picks the focused one
        for (i in 0 until 12) if (tv.foreground() is SubscriptionsActivity) tv.press("OK")
        tv.await("home") { tv.foreground() is MainActivity }
        val repository = GlobalContext.get().get<RenderController>()
        tv.await("the chosen service id") { repository.getUserId()?.startsWith("SVC-H100001-") == true }
    }

    @Test
    fun theChoiceRecreatedKeepsOneScreen() {
        openTheChoice()
        // a configuration change recreates the activity, which restores its fragment
        tv.foreground()!!.recreate()
        tv.settle(1000)
        val choice = tv.foreground() as SubscriptionsActivity
        assertEquals(1, choice.supportFragmentManager.fragments.count { it is SubscriptionsFragment })
    }
}
