package dk.torletro.androidtv.continuewatching

import android.content.Intent
import android.media.tv.TvContract
import com.google.gson.Gson
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.androidtv.continuewatching.datasource.AndroidWatchNextDataSource
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.startSignedIn
import dk.torletro.ott.leanback.util.HomescreenIntentExtraData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.WatchNextRepository

/**
 * Play Next from the start: a movie started from a Watch Next card's intent plays, its progress puts it on the TV's
 * Watch Next row (PlayerWatchNextUtil, TvSession's in-memory TV provider) with
 * the position reached, and removing the item (the actions dialog's Delete) takes it off again.
 */
@RunWith(RobolectricTestRunner::class)
class WatchNextFromPlayerTest {

    @After
    fun stopKoinOfTheApplication() = GlobalContext.stopKoin()

    @Test
    fun watchingPutsTheMovieOnWatchNext() = TvSession().use { tv ->
        val source = AndroidWatchNextDataSource(RuntimeEnvironment.getApplication())
        fun programs() = runBlocking { source.getAppWatchNextPrograms() }
        tv.startSignedIn("anna")
        // as a Watch Next card's intent (WatchNextItemFactoryImpl) starts the player
        val resume = HomescreenIntentExtraData("m1001", OutputType.MOVIES, lastPlaybackPosition = 600_000)
        tv.start(Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).setAction("home_screen_app_channel")
            .putExtra("home_screen_app_channel_extra", Gson().toJson(resume)))
        // A movie plays from 0 (ProgressMapper takes no passed position for movies) and counts as
        // started at 2 minutes; the looper clock the player's position follows is moved on 2 s per
        // round so the 30 s spaced writes (wall time) see a started movie within a minute.
        val deadline = System.currentTimeMillis() + 60_000
        while (programs().isEmpty() && System.currentTimeMillis() < deadline) {
            tv.settle(250)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        }

        val row = programs().singleOrNull()?.contentValues
        assertTrue(tv.describe(), row?.getAsString(TvContract.WatchNextPrograms.COLUMN_CONTENT_ID) == "m1001")
        assertTrue("$row", row!!.getAsLong(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS) > 0)

        val repository = GlobalContext.get().get<WatchNextRepository>()
        runBlocking { repository.removeWatchNextItem(source.getWatchNextItems().single { it.contentId == "m1001" }) }
        assertTrue(programs().isEmpty())
    }
}
