/*
 * Starts the app signed in, with the services it starts allowed to run. It then polls the
 * session's in-memory TV provider until preview programs appear on the channel named with the
 * app's movies preview title, and checks that channel's type and one movie program. The session is
 * signed in through device auto-approval and a token refresh by the limited-input provider, both
 * before the launcher intent.
 */
package dk.torletro.ott.leanback.appchannels

import android.media.tv.TvContract
import dk.soltanex.epg.api.torletro.R
import dk.torletro.auth.login.LoginMethod
import dk.torletro.ott.leanback.tv.TvSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.TokenProvider
import unnamed.TokenSource

/**
 * Home-screen channels: a signed-in start loads the user data, whose channel sync starts
 * AppChannelsService (at most once an hour); its run publishes the app's Movies channel with the
 * movie rows as preview programs into the TV provider (TvSession's in-memory one).
 */
@RunWith(RobolectricTestRunner::class)
class AppChannelsServiceTest {

    @After
    fun stopKoinOfTheApplication() {
        GlobalContext.stopKoin()
    }

    @Test
    fun signedInStartPublishesTheMoviesChannel() {
        TvSession().use { tv ->
            val context = RuntimeEnvironment.getApplication()
            // Without this, the services the app starts would not run.
            tv.runStartedServices = true
            val koin = GlobalContext.get()
            tv.backend.backend().setDeviceAutoApprove("anna", 1)
            // The refresh completes before start, so the start flow runs signed in.
            runBlocking { koin.get<TokenSource>().refreshToken(koin.get<TokenProvider>(LoginMethod.LIMITED_INPUT)) }
            tv.start(TvSession.launcherIntent())

            val movies = context.getString(R.string.PreviewMoviesAndroidTVTitle)
            fun moviesChannel() = tv.tvProvider.rows("channel")
                .firstOrNull { it.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) == movies }
            // The channel is looked up anew on each call, so rows written later are seen. While
            // the channel is missing, nothing matches.
            fun programs() = tv.tvProvider.rows("preview_program")
                .filter { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == moviesChannel()?.getAsLong(TvContract.Channels._ID) }
            val deadline = System.currentTimeMillis() + 15_000
            // Stops as soon as a program exists, or after 15 seconds; the assertions then report
            // what was written.
            while (programs().isEmpty() && System.currentTimeMillis() < deadline) tv.settle(100)

            // !! fails here if the channel was never written.
            assertEquals(TvContract.Channels.TYPE_PREVIEW, moviesChannel()!!.getAsString(TvContract.Channels.COLUMN_TYPE))
            assertTrue(programs().any {
                it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Sommer i Skagen" &&
                    it.getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE) == TvContract.PreviewPrograms.TYPE_MOVIE
            })
        }
    }
}
