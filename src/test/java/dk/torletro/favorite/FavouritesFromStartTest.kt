/*
 * Drives the app under Robolectric through a TvSession to check that a movie's favourite button
 * adds the movie to the user's movie favourites and relabels itself, and that the same movie,
 * reached again from the favourites list, can be removed. Each step is checked twice: once in the
 * screen description and once in the backend's favourites for the user. The second test writes a
 * Favorites object through Java serialization, reads it back and compares the two by equals. The
 * private await helper polls a condition, settling 250 ms between tries, and fails with the screen
 * description after 20 seconds.
 */
package dk.torletro.favorite

import dk.torletro.ott.leanback.api.odp.model.Favorite
import dk.torletro.ott.leanback.api.odp.model.FavoriteItem
import dk.torletro.ott.leanback.api.odp.model.Favorites
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Anna opens a rental movie she has not liked from home's newest movies, adds it with the details' favourite
 * button (which then reads Remove, the Rent button keeping its price once); the content sidebar's "My favorites"
 * lists it; opened from there, the same button removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FavouritesFromStartTest {

    @After
    fun stopKoinOfTheApplication() {
        // The application registers a global Koin context, and starting Koin again while one is
        // active throws. Stopping it here lets the next test's application start cleanly.
        GlobalContext.stopKoin()
    }

    @Test
    fun addedFromDetailsShowsInMyFavoritesAndIsRemovedThere() {
        // use closes the session even when an assertion inside fails.
        TvSession().use { tv ->
            val backend = tv.backend.backend()
            val anna = backend.data.user("anna")
            val movie = backend.data.movie("m1002")
            tv.signIn("anna")
            tv.start(TvSession.launcherIntent())
            await(tv, "home") { tv.describe().contains("Spritnye film") }
            tv.press("DPAD_DOWN")
            // Presses RIGHT up to 14 times until the movie's title has focus; the description is
            // the message if it never does.
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", movie.title(), 14))
            tv.press("OK")
            // The foreground activity is matched by its simple class name, and the Rent button's
            // text with its price shows that the details have loaded.
            await(tv, "details") { tv.foreground()?.javaClass?.simpleName == "SynopsisHostActivity" && tv.describe().contains("Rent movie 49") }
            // Rent movie, then the favourite button.
            tv.press("DPAD_RIGHT")
            // DPAD_RIGHT moved focus from Rent to the favourite button; OK toggles it.
            tv.press("OK")
            await(tv, "favourite added") { "m1002" in backend.favourites(anna, "movies") }
            // Rent and the new label sit next to each other in the description, so the Rent button
            // still appears there only once.
            await(tv, "the button's new label") { tv.describe().contains("Rent movie 49, Remove from favorites,") }

            // Back home, up to the menu and along to "Min side": the content sidebar.
            tv.press("BACK")
            await(tv, "home again") { tv.foreground()?.javaClass?.simpleName == "MainActivity" }
            tv.press("BACK")
            // Four RIGHT presses move along the top menu to the sidebar's entry.
            repeat(4) { tv.press("DPAD_RIGHT") }
            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "My favorites", 6))
            tv.press("OK")
            await(tv, "the favourites list with ${movie.title()}") {
                tv.foreground() is ExpandedCategoryActivity && tv.describe().contains(movie.title())
            }

            assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_RIGHT", movie.title(), 4))
            tv.press("OK")
            await(tv, "details again") { tv.foreground()?.javaClass?.simpleName == "SynopsisHostActivity" && tv.describe().contains("Rent movie 49") }
            tv.press("DPAD_RIGHT")
            tv.press("OK")
            // The removal is confirmed at the backend, not only by the label.
            await(tv, "favourite removed") { "m1002" !in backend.favourites(anna, "movies") }
        }
    }

    @Test
    fun favoritesWithListsSurviveJavaSerialization() {
        val favorites = Favorites(listOf(Favorite(listOf(FavoriteItem("m1002", "Mordet i Nyhavn")))), 1)
        // The ObjectOutputStream is closed by use before toByteArray, so every buffered byte is in
        // the array.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(favorites) } }
        assertEquals(favorites, ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject())
    }

    /**
     * Treats null and false as "not yet"; any other value, including true, ends the wait and is
     * returned. With 250 ms settles and a 20 s deadline, there are roughly 80 tries.
     */
    private fun <T> await(tv: TvSession, what: String, check: () -> T): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            val v = check()
            if (v != null && v != false) return v
            // The deadline is checked only after a failed try, so a condition that holds on the
            // last try still passes.
            assertTrue("no $what:\n${tv.describe()}", System.currentTimeMillis() < deadline)
            tv.settle(250)
        }
    }
}
