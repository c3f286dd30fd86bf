package dk.torletro.ott.leanback.synopsis.rent_screen

import androidx.activity.result.contract.ActivityResultContracts
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.api.odp.model.UserInfo
import dk.torletro.ott.leanback.api.sts.StsApi
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.login.LoginManager
import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.signIn
import dk.soltanex.features.RemoteFeatureFlagsRefresher
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.FragmentLauncher
import unnamed.TokenSource

/**
 * Renting a movie with the PIN (J22), signed in on the legacy sign-in as anna: the router opens the
 * rental screen for the rental movie, the user picks the card, accepts the terms, types the PIN and
 * the order is placed, the PIN checked and the order confirmed at the stand-in (set to answer paid
 * here); the rented-movies list then holds the movie. A wrong PIN ends on the PIN error instead.
 */
@RunWith(RobolectricTestRunner::class)
class MovieRentalTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    private fun TvSession.startRental(movieId: String, pin: String): String {
        val backend = backend.backend()
        backend.data.featureFlags["movie_rentals"] = JsonPrimitive(true)
        backend.billingPaid = true
        // The details' Rent button is reached signed in.
        signIn("anna")
        val main = start(TvSession.launcherIntent()) as FragmentActivity
        signInLegacy("anna", "anna123")
        // the flags as the app's refresh reads them from the remote config
        runBlocking { GlobalContext.get().get<RemoteFeatureFlagsRefresher>().refreshFeatureFlags() }.getOrThrow()

        val launcher = main.activityResultRegistry.register("rental", ActivityResultContracts.StartActivityForResult()) {}
        val router = GlobalContext.get().get<FragmentLauncher>()
        main.lifecycleScope.launch { router.rentMovie(main, main.supportFragmentManager, launcher, movieId, "", "") }
        settle(3000)
        assertTrue(describe(), foreground() is MovieRentalActivity)
        choose(1)                   // pay by card, confirmed by the PIN
        choose(0); choose(1)        // accept the terms and the delivery at once
        choose(2)                   // continue
        choose(0)                   // the PIN field
        typeIntoStep(0, pin)
        settle(1000)
        choose(1)                   // pay
        settle(3000)
        return describe()
    }

    /** Selects the action of the step on screen, as the remote's OK on its row does. */
    private fun TvSession.choose(id: Long) {
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment((foreground() as FragmentActivity).supportFragmentManager)
        assertTrue(describe(), step.getActionItemView(step.findActionPositionById(id)).performClick())
        settle(1500)
    }

    /** Types into the open field of the action and ends with the keyboard's Next. */
    private fun TvSession.typeIntoStep(id: Long, text: String) {
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment((foreground() as FragmentActivity).supportFragmentManager)
        val field = step.getActionItemView(step.findActionPositionById(id)).findViewById<EditText>(R.id.guidedactions_item_description)
        field.append(text)
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        settle(1000)
    }

    /** What LoginActivity keeps after the legacy sign-in: the STS token, and the user's info from ODP. */
    private fun TvSession.signInLegacy(username: String, password: String) {
        val app = RuntimeEnvironment.getApplication()
        StsApi.getInstance(app).getAccessToken(username, password, object : Callback<StsToken> {
            override fun onResponse(call: Call<StsToken>, response: Response<StsToken>) = LoginManager.setToken(app, response.body())
            override fun onFailure(call: Call<StsToken>, t: Throwable) = throw AssertionError(t)
        })
        settle(1000)
        val token = LoginManager.getStsToken(app)!!.accessTokenForAuthHeader
        val json = OkHttpClient().newCall(Request.Builder().url(backend.url() + "/rest/users/user")
            .header("X-Authorization", token).build()).execute().body!!.string()
        LoginManager.setUserInfo(Gson().fromJson(json, UserInfo::class.java))
    }

    private fun rentedMovieIds(): List<String> = runBlocking {
        val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TokenSource::class.java)) { _, m, _ ->
            if (m.name == "isAuthenticated") true else throw UnsupportedOperationException(m.name)
        } as TokenSource
        RentalRepositoryImpl(OdpDataSource(OdpApi.getInstance(RuntimeEnvironment.getApplication())), signedIn)
            .rentalMovieFlow.first().map { it.movieInfo.id }
    }

    @Test
    fun rentsAMovieWithThePin() {
        TvSession().use { tv ->
            val screen = tv.startRental("m1002", "1234")
            assertTrue(screen, screen.contains("The movie is rented"))
            assertEquals(listOf("m1002"), rentedMovieIds())
        }
    }

    @Test
    fun aWrongPinIsRefused() {
        TvSession().use { tv ->
            val screen = tv.startRental("m1002", "9999")
            assertTrue(screen, screen.contains("Wrong PIN code. Try again."))
            assertTrue(rentedMovieIds().isEmpty())
        }
    }
}
