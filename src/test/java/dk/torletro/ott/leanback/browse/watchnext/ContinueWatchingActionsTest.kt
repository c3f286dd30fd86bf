package dk.torletro.ott.leanback.browse.watchnext

import androidx.fragment.app.FragmentActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.pressUntilFocused
import dk.torletro.ott.leanback.tv.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Continue watching from the start: the content sidebar's "Continue watching" opens the movies the user has
 * watched (ExpandedCategoryActivity on the watch_next request, from the stand-in's lastviewed row); a card's
 * long press opens the actions dialog (WatchNextActionLauncher, WatchNextActionDialogActivity). Delete takes
 * the movie off the list, Open opens the other movie's details (its id as ContentLauncher passes it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ContinueWatchingActionsTest {

    @After
    fun stopKoinOfTheApplication() = GlobalContext.stopKoin()

    @Test
    fun deleteAndOpenFromTheActionsDialog() = TvSession().use { tv ->
        // anna has watched two movies 10 minutes in (their bookmarks at the stand-in)
        val backend = tv.backend.backend()
        listOf("m1001", "m1002").forEach { backend.setBookmark(backend.data.user("anna"), "movie", it, 600) }
        tv.signIn("anna")
        tv.start(TvSession.launcherIntent())
        tv.settle(3000)
        tv.press("BACK")
        repeat(4) { tv.press("DPAD_RIGHT") }
        // DOWN from the menu lands on My recordings; Continue watching is the item above it.
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_DOWN", "My recordings", 2))
        assertTrue(tv.describe(), tv.pressUntilFocused("DPAD_UP", "Continue watching", 2))
        tv.press("OK")
        fun ids() = (tv.foreground() as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<ExpandedCategoryFragment>()?.singleOrNull()
            ?.adapter?.unmodifiableList<Content<*>>()?.map { it.id }.orEmpty()
        tv.await("both movies") { tv.foreground() is ExpandedCategoryActivity && ids().size == 2 }
        val second = ids()[1]

        // Delete (the dialog's first action) on the focused first card
        longPressFocused(tv)
        tv.press("OK")
        tv.await("the other movie alone") { tv.foreground() is ExpandedCategoryActivity && ids() == listOf(second) }

        // Open (the second action) on the card left
        longPressFocused(tv)
        tv.press("DPAD_DOWN")
        tv.press("OK")
        tv.settle(2000)
        assertTrue(tv.describe(), tv.foreground() is SynopsisHostActivity)
        assertEquals(second, tv.foreground()!!.intent.getStringExtra("ASSET_ID"))
    }

    private fun longPressFocused(tv: TvSession) {
        tv.press("LONG:OK")
        assertTrue(tv.describe(), tv.foreground() is WatchNextActionDialogActivity)
    }
}
