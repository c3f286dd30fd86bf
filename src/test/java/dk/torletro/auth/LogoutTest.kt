package dk.torletro.auth

import android.content.SharedPreferences
import dk.torletro.ott.leanback.browse.forcelogout.ForceLogoutActivity
import dk.torletro.ott.leanback.browse.myaccount.MyAccountActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.openSettingsItem
import dk.torletro.ott.leanback.tv.focused
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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

    @Test
    fun logOutFromMyAccount() {
        tv.startSignedIn("anna")
        val session = GlobalContext.get().get<TokenSource>()

        tv.openSettingsItem("My account")
        val preferences = GlobalContext.get().get<SharedPreferences>()
        // the sidebar cached anna's subscriptions
        tv.await("the user data") { preferences.contains("SUBSCRIPTIONS") }
        tv.await("My account") { tv.foreground() is MyAccountActivity }
        for (i in 0 until 10) if (!tv.focused().contains("\"Log out")) tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("the confirmation") { tv.describe().contains("Log out?") }
        for (i in 0 until 3) if (tv.focused() != "focused: Button \"Log out\"") tv.press("DPAD_LEFT")
        tv.press("OK")
        tv.await("signed out") { !session.isAuthenticated() }
        // LogoutHandler → LogoutUseCaseImpl cleared the user's data
        tv.await("the user data cleared") { !preferences.contains("SUBSCRIPTIONS") }
    }

    @Test
    fun forcedLogoutScreenFromSettings() {
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        tv.openSettingsItem("You have been logged out")
        tv.await("the forced-logout screen") { tv.foreground() is ForceLogoutActivity }
    }
}
