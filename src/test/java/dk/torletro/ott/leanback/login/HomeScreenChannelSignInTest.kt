package dk.torletro.ott.leanback.login

import android.content.Intent
import android.media.tv.TvContract
import dk.torletro.ott.leanback.appchannels.AppChannelsUtils
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.startup.StartupActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The app link of a legacy home-screen channel, as the TV home screen (another app) reads it from the TV provider. */
internal fun legacyChannelLink(): Intent {
    val app = RuntimeEnvironment.getApplication()
    AppChannelsUtils.createAndShowContentChannel(app, AppChannelsUtils.DISPLAY_NAME_RECOMMENDED_MOVIES)
    val uri = app.contentResolver.query(TvContract.Channels.CONTENT_URI, arrayOf(TvContract.Channels.COLUMN_DISPLAY_NAME,
        TvContract.Channels.COLUMN_APP_LINK_INTENT_URI), null, null, null)!!.use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }
            .single { it.first == app.getString(AppChannelsUtils.DISPLAY_NAME_RECOMMENDED_MOVIES) }.second
    }
    val link = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
    assertTrue(link.component!!.className, link.component!!.className == StartupActivity::class.java.name)
    assertTrue("open to the home screen", app.packageManager.getActivityInfo(link.component!!, 0).exported)
    return link
}

/**
 * The legacy sign-in from its host: the TV home screen opens a legacy home-screen channel's app link
 * (AppChannelsUtils: StartupActivity); without an STS session the splash opens LoginActivity, where
 * user name and password sign in on STS (a wrong password is told in a toast) and MainActivity opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class HomeScreenChannelSignInTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun channelAppLinkLeadsToUserNameAndPasswordSignIn() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        tv.startSignedIn("anna")

        tv.start(legacyChannelLink())
        tv.await("the legacy sign-in") { tv.foreground() is LoginActivity }

        tv.press("text:anna")
        tv.press("DPAD_DOWN")
        tv.press("text:wrong")
        tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("the wrong password's toast") {
            ShadowToast.getTextOfLatestToast() == app.getString(dk.torletro.ott.leanback.R.string.wrong_username_password)
        }
        tv.press("DPAD_UP")
        tv.press("text:anna123")
        tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.await("signed in on STS and home") { LoginManager.hasStsToken(app) && tv.foreground() is MainActivity }
    }
}
