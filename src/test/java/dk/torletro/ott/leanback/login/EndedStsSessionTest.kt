/*
 * Signs anna in, replaces the stored STS token with one of the test's own making, and opens the
 * legacy channel link. It then waits until the token is gone and a LoginActivity has appeared,
 * types the credentials into that activity's views, and waits for a different token. A lifecycle
 * callback on the application collects each created activity, because the login screen is opened
 * by the app and not by the test, so this list is the test's only handle on it.
 */
package dk.torletro.ott.leanback.login

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * An STS session the backend has ended, from the legacy home-screen channel's app link: the splash's
 * legacy requests (favourites, bookmarks on OdpApi) are answered "invalid session" (400, errorcode
 * 1024), OdpAuthInterceptor drops the session and opens LoginActivity, and signing in there gives a
 * new STS session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class EndedStsSessionTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun anEndedSessionAsksForTheSignInAgain() = TvSession().use { tv ->
        val app = RuntimeEnvironment.getApplication()
        tv.start(TvSession.launcherIntent())
        tv.signIn("anna")
        // ExpiresOn is the current time in seconds plus 3600, an hour ahead, so the token's own
        // expiry does not end the session during the test.
        val ended = "UserId=C100001&ExpiresOn=${System.currentTimeMillis() / 1000 + 3600}&Issuer=stand-in&Id=ended"
        LoginManager.setToken(app, Gson().fromJson("""{"access_token":"$ended","token_type":"Bearer"}""", StsToken::class.java))
        // Registered before the link is started, so the LoginActivity created along the link's
        // path is captured.
        val created = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { created += a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })

        tv.start(legacyChannelLink())
        // Both parts are needed: the token being gone shows the session was dropped, and a
        // LoginActivity in the list shows the sign-in opened.
        tv.await("the session dropped, the sign-in shown") { !LoginManager.hasStsToken(app) && created.any { it is LoginActivity } }
        // last takes the most recently created LoginActivity in case more than one was opened.
        val login = created.last { it is LoginActivity }
        login.findViewById<EditText>(R.id.username).setText("anna")
        login.findViewById<EditText>(R.id.password).setText("anna123")
        login.findViewById<View>(R.id.loginButton).performClick()
        // The comparison with the ended token makes the wait hold only once a different token is
        // stored, not while the old one remains.
        tv.await("a new STS session") { LoginManager.getStsToken(app)?.accessToken?.let { it != ended } == true }
    }
}
