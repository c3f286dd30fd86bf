package dk.torletro.synopsis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.sharedsynopsis.SynopsisHostActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.drawn
import dk.torletro.ott.leanback.tv.signIn
import dk.torletro.auth.token.JwtToken
import dk.torletro.auth.token.TokenHolder
import dk.torletro.synopsis.ui.rows.cast.item.CastItemView
import dk.torletro.synopsis.ui.rows.hero.MobileHeroView
import dk.torletro.synopsis.ui.rows.hero.actionbar.ButtonActionBarView
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonType
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.SetReminderActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.progress.ContentProgressView
import dk.torletro.synopsis.ui.rows.related.RelatedContentsView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import unnamed.ActionButtonsModel
import unnamed.ChannelAction
import unnamed.ContentLauncher
import unnamed.HeroTitleModel
import unnamed.TokenManager

/**
 * Anna is signed in. A card clicked on home (RowsItemClickListener → ContentLauncher) opens the
 * current details screen: a movie's title from the stand-in with its Play button, and a series'
 * title and buttons with its seasons below.
 */
@RunWith(RobolectricTestRunner::class)
class SynopsisDetailsTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun movieDetailsShowTitleAndPlayButton() {
        TvSession().use { tv ->
            val screen = openDetails(tv, "m1001", OutputType.MOVIES)
            assertTrue(screen, screen.contains("Sommer i Skagen"))
            assertTrue(screen, screen.contains("Play movie"))
        }
    }

    @Test
    fun seriesDetailsShowItsSeasons() {
        TvSession().use { tv ->
            val screen = openDetails(tv, "s2001", OutputType.SERIES)
            assertTrue(screen, screen.contains("Havnen") && screen.contains("Play series"))
            // Down from the hero's buttons: the season explorer with a tab per season.
            tv.press("DPAD_DOWN")
            val seasons = tv.describe()
            assertTrue(seasons, seasons.contains("Season 1") && seasons.contains("Season 2"))
            // Right to Season 1: its episodes are drawn below the tabs.
            tv.press("DPAD_RIGHT")
            assertTrue(tv.describe(), tv.drawn("1. Ankomsten"))
            // The episode tile has the size the theme's synopsis_season_explorer_style gives (the 64 px fallback left 85 px).
            val titles = ArrayList<View>().also { tv.foreground()!!.window.decorView.findViewsWithText(it, "1. Ankomsten", View.FIND_VIEWS_WITH_TEXT) }
            assertTrue("${titles.map { it.width }} px", titles.isNotEmpty() && titles.all { it.width >= 160 * it.resources.displayMetrics.density })
        }
    }

    @Test
    fun recordingTileOfASeriesProgramOpensTheRecording() {
        TvSession().use { tv ->
            val backend = tv.backend.backend()
            val now = System.currentTimeMillis() / 1000
            // Ended airings of the series program Havnen (103): Anna recorded the first, and opens the last one's details.
            val airings = backend.data.airings(1, now - 86_400, now).filter { it.end() < now && it.program().id() == 103 }
            backend.addRecording(backend.data.user("anna"), airings.first(), 0)
            tv.signIn("anna")
            val home = tv.start(TvSession.launcherIntent())
            tv.settle(4000)
            ContentLauncher.launchDefault(home, airings.last().id().toString(), OutputType.EPG_PROGRAMS)
            tv.start(shadowOf(home).nextStartedActivity)
            tv.settle(3000)
            // Down to the Recordings tab and its tile: OK opens the recording's details with Play focused.
            repeat(3) { tv.press("DPAD_DOWN") }
            tv.press("OK")
            tv.settle(3000)
            assertTrue(tv.describe(), tv.describe().contains("focused: ActionButtonView \"Play\""))
        }
    }

    @Test
    fun relatedRowKeepsItsWorkAfterTheGridDetachesIt() {
        TvSession().use { tv ->
            openDetails(tv, "m1007", OutputType.MOVIES)
            tv.press("DPAD_DOWN")
            tv.press("DPAD_DOWN")
            assertTrue(tv.describe(), tv.drawn("Related movies") && tv.drawn("Nordlys"))
            // The grid detaches a row into its cache and attaches it again; the row's timer still runs its work.
            val row = ArrayList<View>().also { tv.foreground()!!.window.decorView.findViewsWithText(it, "Related movies", View.FIND_VIEWS_WITH_TEXT) }
                .first().let { generateSequence(it.parent) { p -> p.parent }.filterIsInstance<RelatedContentsView>().first() }
            val holder = row.parent as ViewGroup
            holder.removeView(row)
            holder.addView(row)
            var ran = false
            row.debounceTimer.action { ran = true }
            tv.settle(500)
            assertTrue(ran)
        }
    }

    /** The mobile hero's background image is drawn; the full-size colour view only backs it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mobileHeroDrawsItsImage() {
        TvSession().use { tv ->
            openDetails(tv, "m1001", OutputType.MOVIES)
            val hero = MobileHeroView(tv.foreground()!!, MutableSharedFlow())
            hero.image.setImageDrawable(ColorDrawable(Color.RED))
            hero.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            hero.layout(0, 0, 400, 300)
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).also { hero.draw(Canvas(it)) }
            // The top half has no fade over it: the image shows there.
            assertEquals(Color.RED, bitmap.getPixel(200, 50))
        }
    }

    /** A hero's progress rebound to a second model (a recycled row) no longer follows the first. */
    @Test
    fun reboundProgressFollowsOnlyTheNewModel() {
        val view = ContentProgressView(RuntimeEnvironment.getApplication())
        val first = HeroTitleModel().apply { title = "First" }
        view.setDataModel(first)
        view.setDataModel(HeroTitleModel().apply { title = "Second" })
        first.title = "Changed"
        first.notifyChanged()
        val shown = ArrayList<View>().also { view.findViewsWithText(it, "Second", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, shown.size)
        // The hero rebinds its action bar the same way.
        val bar = ButtonActionBarView(RuntimeEnvironment.getApplication(), MutableSharedFlow())
        val firstButtons = ActionButtonsModel(emptyList())
        bar.setDataModel(firstButtons)
        bar.setDataModel(ActionButtonsModel(emptyList()))
        firstButtons.buttons = listOf(SetReminderActionButtonDataModel(object : ChannelAction {}, ActionButtonType.TEXT_ONLY, false))
        firstButtons.notifyChanged()
        assertEquals(0, (bar.getChildAt(0) as RecyclerView).adapter!!.itemCount)
    }

    /** A cast name's rounded background is filled with the colour it is given. */
    @Test
    fun castItemBackgroundTakesItsColour() {
        val item = CastItemView(RuntimeEnvironment.getApplication()).apply { setBackgroundColor(Color.GREEN) }
        assertEquals(Color.GREEN, (item.background as GradientDrawable).color?.defaultColor)
    }

    /** Signs Anna in, clicks the card of the asset on home and describes the details screen. */
    private fun openDetails(tv: TvSession, assetId: String, outputType: OutputType): String {
        val home = tv.start(TvSession.launcherIntent())
        tv.settle(4000)
        val backend = tv.backend.backend()
        val tokens = backend.issueTokens(backend.data.user("anna"), Backend.TokenKind.JWT)
        runBlocking {
            GlobalContext.get().get<TokenManager>().updateToken(
                TokenHolder.Full(JwtToken(tokens.accessToken()), tokens.refreshToken(), "Bearer", tokens.expiresIn()), "test")
        }
        ContentLauncher.launchDefault(home, assetId, outputType)
        val details = tv.start(shadowOf(home).nextStartedActivity)
        assertTrue(details is SynopsisHostActivity)
        tv.settle(3000)
        return tv.describe()
    }
}
