package dk.torletro.subscriptions

import android.content.Intent
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.subscriptions.ui.activity.SubscriptionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.RenderController
import unnamed.TokenSource

/**
 * The TV subscription at sign-in: signed in by the TV code, the first nPVR request of the user data
 * passes the service-id interceptor, which asks for the subscription when the account has several
 * (anna) and takes the only one otherwise (bo); the choice is saved and sent as x-service-id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SubscriptionAtSignInTest {
    private val tv = TvSession().apply { pickSubscriptionAtSignIn = false }

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < deadline) tv.settle(250)
        assertTrue(tv.describe(), what())
    }

    /** The login screen's TV code is approved on the stand-in, and the app goes on signed in. */
    private fun signInByCode(username: String) {
        tv.start(TvSession.launcherIntent())
        tv.backend.backend().setDeviceAutoApprove(username, 1)
        tv.start(Intent(TvSession.launcherIntent()).putExtra(MainActivity.KEY_NAV_DESTINATION, MainActivity.LOGIN_DESTINATION))
        await { GlobalContext.get().get<TokenSource>().isAuthenticated() }
    }

    @Test
    fun severalSubscriptionsAreAskedForOnce() {
        signInByCode("anna")
        await { tv.foreground() is SubscriptionsActivity }
        // the choice (a Compose row of anna's two) takes the focused one once loaded
        for (i in 0 until 12) if (tv.foreground() is SubscriptionsActivity) tv.press("OK")
        await { tv.foreground() is MainActivity }
        val chosen = GlobalContext.get().get<RenderController>().getUserId()
        assertTrue(chosen, chosen?.startsWith("SVC-H100001-") == true)
        await { tv.backend.backend().serviceIds["anna"] == chosen }
        tv.settle(3000)
        assertTrue(tv.describe(), tv.foreground() is MainActivity)
    }

    @Test
    fun theOnlySubscriptionIsTakenWithoutAsking() {
        signInByCode("bo")
        await { tv.backend.backend().serviceIds["bo"] == "SVC-H100002-1" }
        tv.settle(2000)
        assertTrue(tv.describe(), tv.foreground() !is SubscriptionsActivity)
        assertEquals("SVC-H100002-1", GlobalContext.get().get<RenderController>().getUserId())
    }
}
