package dk.torletro.subscriptions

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

    private fun signInByCode(username: String) {
        tv.backend.backend().setDeviceAutoApprove(username, 1)
        tv.start(TvSession.launcherIntent())
    }

    @Test
    fun severalSubscriptionsAreAskedForOnce() {
        signInByCode("anna")
        await { tv.foreground() is SubscriptionsActivity }
        await { tv.describe().contains("Sommerhus") }
        // the second of anna's two, then OK
        tv.press("DPAD_RIGHT")
        tv.press("OK")
        await { tv.foreground() is MainActivity }
        assertEquals("SVC-H100001-2", GlobalContext.get().get<RenderController>().getUserId())
        await { tv.backend.backend().serviceIds["anna"] == "SVC-H100001-2" }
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
