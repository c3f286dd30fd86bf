package dk.torletro.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import dk.torletro.ott.leanback.browse.forcelogout.ForceLogoutActivity
import dk.torletro.ott.leanback.browse.myaccount.MyAccountActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.TokenSource

/**
 * Log out (J: log out and reset) and the forced-logout screen, from the start through the settings
 * sidebar: My account → Log out → confirm ends the session and clears the user's data; the
 * sidebar's forced-logout item (feature flag force_logout) opens ForceLogoutActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LogoutTest {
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

    /** Home → settings sidebar, then the item whose text starts with [item]. */
    private fun openSettingsItem(item: String) {
        tv.press("BACK")
        for (i in 0 until 8) if (!tv.describe().contains("My account")) tv.press("DPAD_RIGHT")
        tv.press("DPAD_DOWN")
        for (i in 0 until 15) if (!focused().contains("\"$item")) tv.press("DPAD_DOWN")
        for (i in 0 until 15) if (!focused().contains("\"$item")) tv.press("DPAD_UP")
        assertTrue(tv.describe(), focused().contains("\"$item"))
        tv.press("OK")
    }

    @Test
    fun logOutFromMyAccount() {
        tv.start(TvSession.launcherIntent())
        // Signed out, the login screen: the TV code is approved on the stand-in for anna.
        tv.backend.backend().setDeviceAutoApprove("anna", 1)
        tv.start(Intent(TvSession.launcherIntent()).putExtra(MainActivity.KEY_NAV_DESTINATION, MainActivity.LOGIN_DESTINATION))
        val session = GlobalContext.get().get<TokenSource>()
        await { session.isAuthenticated() }
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)

        openSettingsItem("My account")
        val preferences = GlobalContext.get().get<SharedPreferences>()
        // the sidebar cached anna's subscriptions
        await { preferences.contains("SUBSCRIPTIONS") }
        await { tv.foreground() is MyAccountActivity }
        for (i in 0 until 10) if (!focused().contains("\"Log out")) tv.press("DPAD_DOWN")
        tv.press("OK")
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { !session.isAuthenticated() }
        // LogoutHandler → LogoutUseCaseImpl cleared the user's data
        await { !preferences.contains("SUBSCRIPTIONS") }
    }

    @Test
    fun forcedLogoutScreenFromSettings() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        openSettingsItem("You have been logged out")
        await { tv.foreground() is ForceLogoutActivity }
    }
}
