package dk.torletro.synopsis

import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Anna, signed in, opens details from home's Favoritter row: on a series she moves along the
 * season selector to Season 2 and sees its episodes; on a movie she opens More actions and runs
 * its favourite action, which the stand-in then holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SynopsisDialogsTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun seasonSelectorShowsTheChosenSeasonsEpisodes() {
        TvSession().use { tv ->
            openFromFavourites(tv, "Havnen")
            tv.press("DPAD_DOWN")
            tv.press("DPAD_RIGHT")
            tv.press("DPAD_RIGHT")
            awaitText(tv, "Season 2")
            val seasons = tv.backend.backend().data.series("s2001").seasons()
            awaitText(tv, seasons[1].episodes()[0].title())
            assertFalse(tv.describe(), tv.describe().contains(seasons[0].episodes()[0].title()))
        }
    }

    @Test
    fun moreActionsRunsTheFavouriteAction() {
        TvSession().use { tv ->
            val backend = tv.backend.backend()
            val anna = backend.data.user("anna")
            // Watched a while: Continue watching and Start over come first, then the More button
            // (the favourite and trailer actions).
            backend.setBookmark(anna, "movie", "m1001", 600)
            openFromFavourites(tv, "Sommer i Skagen")
            tv.press("DPAD_RIGHT")
            tv.press("DPAD_RIGHT")
            tv.press("OK")
            awaitText(tv, "MoreActionsFragment")
            // The dialog's first action is the favourite one: Anna has the movie as a favourite.
            tv.press("OK")
            await(tv, "favourite removed") { "m1001" !in backend.favourites(anna, "movies") }
        }
    }

    /** Signs Anna in, moves to home's Favoritter row, along it to [title] and opens it. */
    private fun openFromFavourites(tv: TvSession, title: String) {
        tv.startSignedIn("anna")
        awaitText(tv, "Mine tv kanaler")
        repeat(2) { tv.press("DPAD_DOWN") }
        awaitText(tv, "Favoritter")
        var moves = 0
        while (!tv.describe().contains("focused: .*$title".toRegex()) && moves++ < 8) tv.press("DPAD_RIGHT")
        tv.press("OK")
        await(tv, "details of $title") { tv.foreground()?.javaClass?.simpleName == "SynopsisHostActivity" && tv.describe().contains(title) }
    }

    private fun awaitText(tv: TvSession, text: String) = await(tv, text) { tv.describe().contains(text) }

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
