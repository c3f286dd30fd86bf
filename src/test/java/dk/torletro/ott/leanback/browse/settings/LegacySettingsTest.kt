package dk.torletro.ott.leanback.browse.settings

import android.content.Intent
import android.widget.EditText
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.apkchooser.ApkChooserActivity
import dk.torletro.ott.leanback.channelshop.ChooseLidActivity
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The legacy settings, opened as MainFragment's settings card opens them (nothing reaches
 * MainFragment from the launcher): signed in, and on the legacy sign-in as anna, Down to the
 * settings' "Channel shop" and OK open the native channel shop, here its subscription chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LegacySettingsTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun channelShopEntryOpensTheShop() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        tv.startSignedIn("anna")

        // the legacy sign-in: user name and password
        val login = tv.start(Intent(app, LoginActivity::class.java))!!
        login.findViewById<EditText>(R.id.username).setText("anna")
        login.findViewById<EditText>(R.id.password).setText("anna123")
        login.findViewById<android.view.View>(R.id.loginButton).performClick()
        // once signed in, the legacy sign-in loads the user info and opens MainActivity
        tv.await("signed in") { LoginManager.hasStsToken(app) && tv.foreground() !is LoginActivity }

        tv.start(Intent(app, SettingsActivity::class.java))
        tv.await("settings") { tv.describe().contains("Channel shop") }
        var moves = 0
        while (tv.describe().lines().none { it.startsWith("focused:") && it.contains("Channel shop") } && moves++ < 8) tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("channel shop") { tv.foreground() is ChooseLidActivity }
    }

    /** The hidden APK chooser: the stand-in has no build list, and its 404 shows as a failure, not as rows. */
    @Test
    fun apkChooserShowsAnErrorStatusAsAFailure() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        tv.start(Intent(app, ApkChooserActivity::class.java))
        tv.await("the failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
    }
}
