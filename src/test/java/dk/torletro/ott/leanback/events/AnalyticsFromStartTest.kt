package dk.torletro.ott.leanback.events

import android.content.Intent
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.tv.TvSession
import dk.torletro.ott.leanback.tv.await
import dk.torletro.ott.leanback.tv.startSignedIn
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.TokenSource

/**
 * Analytics from the app's start: the TV-code sign-in and the subscription chosen at sign-in are
 * the analytics events AnalyticsTracker writes to the log (no Mixpanel token); the player sends
 * its Google Analytics screen views and the heartbeat; a played channel is a Played Content event.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFromStartTest {
    private val tv = TvSession()

    @After
    fun tearDown() {
        tv.close()
        GlobalContext.stopKoin()
    }

    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { it.msg.contains(text) }

    @Test
    fun signInSubscriptionAndPlayerAreTracked() {
        tv.start(TvSession.launcherIntent())
        tv.backend.backend().setDeviceAutoApprove("anna", 1)
        tv.start(Intent(TvSession.launcherIntent()).putExtra(MainActivity.KEY_NAV_DESTINATION, MainActivity.LOGIN_DESTINATION))
        tv.await("signed in") { GlobalContext.get().get<TokenSource>().isAuthenticated() }
        tv.await("the Log In event") {
            logged("ErrorReporter", "Analytics event Log In {Authentication Provider=Authentication Provider Ping}")
        }

        // anna has two TV subscriptions: the choice opens and the session takes the first (OK).
        tv.await("the Select TV Subscription event") {
            logged("ErrorReporter", "Analytics event Select TV Subscription " +
                "{Select TV Subscription Starting Point=Select TV Subscription Starting Point Login}")
        }

        tv.await("home") { tv.foreground() is MainActivity }
        tv.settle(3000)
        tv.press("1")
        tv.await("the player's screen view") { logged("GAv4", "&cd=PlayerControllerFragment") }
        tv.await("the player's heartbeat") { logged("GAv4", "&ea=heartbeat") }
    }

    @Test
    fun playedChannelIsTracked() {
        tv.startSignedIn("anna")
        tv.press("1")
        // The playback session ends once the channel plays.
        tv.await("the Played Content event") { logged("ErrorReporter", "Analytics event Played Content {") }
        val live = GlobalContext.get().get<ExoPlayerController>().core.playbackInfo.commonPlaybackInfo
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").joinToString("\n") { it.msg }, logged("ErrorReporter",
            "Analytics event Played Content {Content ID=${live.assetId}, Content Type=Content Type Live TV"))
    }
}
