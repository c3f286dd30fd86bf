package dk.torletro.ott.leanback.synopsis.rent_screen

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonPrimitive
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.choose
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.ott.leanback.tv.signInLegacy
import dk.torletro.ott.leanback.tv.typeIntoStep
import dk.soltanex.features.RemoteFeatureFlagsRefresher
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
