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
import org.robolectric.annotation.GraphicsMode
import unnamed.FragmentLauncher
import unnamed.TokenSource

/**
 * Renting a movie with the PIN by the remote's keys, signed in on the legacy sign-in as anna: the
 * router opens the rental screen for the rental movie, the user picks the card, accepts the terms, types
 * the PIN and the order is placed, the PIN checked and the order confirmed at the stand-in (set to answer
 * paid here); the rented-movies list then holds the movie. A wrong PIN ends on the PIN error instead, and
 * the right one then, with billing answering unpaid, on the payment error. With the real graphics the
 * rental's window opens in touch mode, as the start command's do: the first key gives it its focus.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MovieRentalTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    private fun TvSession.startRental(movieId: String, pin: String, paid: Boolean): String {
        val backend = backend.backend()
        backend.data.featureFlags["movie_rentals"] = JsonPrimitive(true)
        backend.billingPaid = paid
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
        typeIntoStep(pin)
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
            val screen = tv.startRental("m1002", "1234", paid = true)
            assertTrue(screen, screen.contains("The movie is rented"))
            assertEquals(listOf("m1002"), rentedMovieIds())
        }
    }

    @Test
    fun aWrongPinIsRefusedAndAnUnpaidOrderFails() {
        TvSession().use { tv ->
            val screen = tv.startRental("m1002", "9999", paid = false)
            assertTrue(screen, screen.contains("Wrong PIN code. Try again."))
            assertTrue(rentedMovieIds().isEmpty())
            tv.choose(0)                // try again: back to the PIN
            tv.choose(0)
            tv.typeIntoStep("1234")
            tv.choose(1)                // pay: billing answers unpaid
            tv.settle(3000)
            val unpaid = tv.describe()
            assertTrue(unpaid, unpaid.contains("Payment failed. Please try again.") && "Try again" !in unpaid)
            assertEquals(listOf(false, false), tv.backend.backend().orders("anna").map { it.paid() })
            assertTrue(rentedMovieIds().isEmpty())
        }
    }
}
