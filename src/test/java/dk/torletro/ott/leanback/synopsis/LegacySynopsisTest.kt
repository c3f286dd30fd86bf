/*
 * Opens SynopsisActivity with a home-screen channel intent built from the movie m1003 as fetched
 * through OdpApi, after signing in on the device and through LoginActivity. openNordlys does the
 * sign-in, builds the intent and waits for the title and description. Tests either stop there,
 * press OK and wait for the player, or first strip the cover fields from the movie JSON.
 */
package dk.torletro.ott.leanback.synopsis

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.login.LoginActivity
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.player.PlayerState
import dk.torletro.ott.leanback.player.PlayerViewModel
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
 * The legacy details screen as a home-screen channel item opens it: the intent
 * AppChannelsUtils builds for a movie (action "homescreen_app_channel", the movie as JSON), on a
 * legacy (STS) session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LegacySynopsisTest {

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun homeScreenItemOpensTheMovieDetails() = TvSession().use { tv -> openNordlys(tv) }

    /** Play on the legacy details starts the current player on the movie's stream. */
    @Test
    fun playStartsThePlayer() = TvSession().use { tv ->
        openNordlys(tv)
        tv.press("OK")
        // Null until PlayerActivity is in the foreground with its PlayerViewModel in the Ready
        // state; ViewModelProvider on the activity returns the view model the activity already
        // holds.
        val stream = {
            (tv.foreground() as? PlayerActivity)?.let {
                (ViewModelProvider(it).get(PlayerViewModel::class.java).playerState.value as? PlayerState.Ready)
                    ?.playbackInfo?.commonPlaybackInfo?.streamUrl
            }
        }
        tv.await("the player plays Nordlys") { stream()?.endsWith("/media/movie/m1003/manifest.mpd") == true }
    }

    /** A movie without a cover image still opens its details. */
    @Test
    fun movieWithoutCoverOpensItsDetails() = TvSession().use { tv ->
        openNordlys(tv) { it.remove("cover_prefix_secure"); it.add("covers", JsonObject()) }
    }

    /**
     * edit gets the movie's JSON before it goes into the intent; the default leaves it as fetched.
     */
    private fun openNordlys(tv: TvSession, edit: (JsonObject) -> Unit = {}) {
        val app = RuntimeEnvironment.getApplication()
        tv.start(TvSession.launcherIntent())
        tv.signIn("anna")
        // start returns the activity, used here to reach the login form's views.
        val login = tv.start(Intent(app, LoginActivity::class.java))!!
        login.findViewById<EditText>(R.id.username).setText("anna")
        login.findViewById<EditText>(R.id.password).setText("anna123")
        login.findViewById<android.view.View>(R.id.loginButton).performClick()
        tv.await("signed in") { LoginManager.hasStsToken(app) && tv.foreground() !is LoginActivity }

        // the preview program's intent, as AppChannelsUtils fills it for a movie teaser
        val movie = OdpApi.getInstance(app).getMovieInfoRx("m1003").blockingGet()
        val intent = Intent(app, SynopsisActivity::class.java).apply {
            action = "homescreen_app_channel"
            // The movie goes in as a JSON string, with edit applied to the tree in between.
            putExtra("dk.torletro.ott.leanback.synopsis_content_json_movie", Gson().toJsonTree(movie).asJsonObject.also(edit).toString())
            putExtra("dk.torletro.ott.leanback.is_related_content", false)
            // Together these flags clear the existing task before the details screen starts in it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        tv.start(intent)
        tv.await("details of Nordlys") {
            tv.foreground() is SynopsisActivity && tv.describe().contains("Nordlys") &&
                tv.describe().contains("To søskende genforenes i Tromsø.")
        }
    }
}
