package dk.torletro.ott.leanback.rental

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonPrimitive
import dk.torletro.androidtv.sidebar.ui.SidebarView
import dk.torletro.ott.leanback.synopsis.rent_screen.MovieRentalActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.choose
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.ott.leanback.tv.signInLegacy
import dk.torletro.ott.leanback.tv.startSignedIn
import dk.torletro.ott.leanback.tv.typeIntoStep
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Anna (with the legacy session the rental's ODP calls need) opens a rental movie from home's newest
 * movies, presses the details' Rent button and rents it with her PIN (the stand-in set to answer paid);
 * Watch now plays it (its progress is saved on leaving); on the next start the content sidebar lists it
 * first, under her rentals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class RentalFromStartTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun rentsFromTheDetailsRentButtonAndTheSidebarListsIt() {
        TvSession().use { tv ->
            val backend = tv.backend.backend()
            backend.data.featureFlags["movie_rentals"] = JsonPrimitive(true)
            backend.billingPaid = true
            val movie = backend.data.movie("m1002")
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            tv.signInLegacy("anna", "anna123")
            await(tv, "home") { tv.describe().contains("Spritnye film") }
            tv.press("DPAD_DOWN")
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", movie.title(), 14))
            tv.press("OK")
            await(tv, "Rent button") { tv.describe().contains("focused: ActionButtonView \"Rent movie") }
            tv.press("OK")
            await(tv, "rental screen") { tv.foreground() is MovieRentalActivity }
            tv.choose(1)                // pay by card, confirmed by the PIN
            tv.choose(0); tv.choose(1)  // accept the terms and the delivery
            tv.choose(2)                // continue
            tv.choose(0)                // the PIN field
            tv.typeIntoStep("1234")
            tv.choose(1)                // pay
            await(tv, "rented") { tv.describe().contains("The movie is rented") }
            // Watch now: the player plays the rented movie; BACK to the details, then home.
            tv.choose(0)
            await(tv, "the player") { tv.foreground()?.javaClass?.simpleName == "PlayerActivity" && tv.describe().contains("PlaybackFragment") }
            tv.settle(3000)
            tv.press("BACK")
            await(tv, "the movie's progress") { backend.bookmarks(backend.data.user("anna"), "movie").any { it.id() == movie.id() } }
            await(tv, "details again") { tv.foreground()?.javaClass?.simpleName == "SynopsisHostActivity" }
            tv.press("BACK")
            await(tv, "home again") { tv.foreground()?.javaClass?.simpleName == "MainActivity" }
            // Later, from the launcher: the content sidebar ("Min side") lists the rental first.
            tv.start(TvSession.launcherIntent())
            await(tv, "home") { tv.describe().contains("Mine tv kanaler") }
            tv.press("BACK")
            repeat(4) { tv.press("DPAD_RIGHT") }
            await(tv, "the rental in the content sidebar") {
                sidebarTexts(tv.foreground()!!.window.decorView).take(2) == listOf(movie.title(), "Continue watching")
            }
        }
    }

    /** With rentals off (the stand-in's flag), Rent says so in the info dialog over the details; OK closes it. */
    @Test
    fun rentWithRentalsOffSaysItIsNotAvailable() {
        TvSession().use { tv ->
            val movie = tv.backend.backend().data.movie("m1002")
            tv.startSignedIn("anna")
            await(tv, "home") { tv.describe().contains("Spritnye film") }
            tv.press("DPAD_DOWN")
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", movie.title(), 14))
            tv.press("OK")
            await(tv, "Rent button") { tv.describe().contains("focused: ActionButtonView \"Rent movie") }
            tv.press("OK")
            await(tv, "the dialog") { tv.describe().contains("Renting is not available on this device") }
            tv.press("OK")
            await(tv, "details again") { tv.describe().let { "Renting is not" !in it && "focused: ActionButtonView \"Rent movie" in it } }
        }
    }

    /** The rows of the sidebar on screen, top to bottom. */
    private fun sidebarTexts(v: View): List<String> = when {
        v is SidebarView && v.isShown -> (0 until v.childCount).mapNotNull { (v.getChildAt(it) as? TextView)?.text?.toString() }
        v is ViewGroup -> (0 until v.childCount).flatMap { sidebarTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T> await(tv: TvSession, what: String, check: () -> T): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            val v = check()
            if (v != null && v != false) return v
            assertTrue("no $what:\n${tv.describe()}", System.currentTimeMillis() < deadline)
            tv.settle(250)
        }
    }
}
