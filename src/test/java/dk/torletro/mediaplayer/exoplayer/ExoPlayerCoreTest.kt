package dk.torletro.mediaplayer.exoplayer

import android.os.Looper
import androidx.media3.common.Player
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player core as MainActivity uses it: the application's controller has its core reset,
 * released and replaced on resume, and the new core's states reach the controller's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ExoPlayerCoreTest {

    // The application started Koin; the next test's application starts it again.
    @After
    fun stopKoinOfTheApplication() {
        stopKoin()
    }

    @Test
    fun coreIsReplacedOnResumeAndReportsAFailedStream() {
        // As MainActivity gets it: injected from the modules LeanbackApplication starts.
        val controller = KoinJavaComponent.get<ExoPlayerController>(ExoPlayerController::class.java)
        val events = mutableListOf<PlayerEvent>()
        controller.listener = { events += it }

        controller.core.resetPlayer()
        controller.core.releasePlayer()
        controller.core = ExoPlayerCore(controller.context, controller.playbackConfigurator, controller.errorsLogger, controller.errorReporter) { playerState ->
            controller.playerState = playerState
        }
        assertEquals(Player.STATE_IDLE, controller.core.player.playbackState)

        // Nothing listens on this port, so loading fails and the failure reaches the listener.
        val info = NativePlayerPlaybackInfo(
            CommonPlaybackInfo("http://127.0.0.1:9/manifest.mpd", MediaType.MOVIE, "token", "client-drm-id"),
            null
        )
        controller.loadPlaybackInfo(-1, info)
        val deadline = System.currentTimeMillis() + 20_000
        while (events.none { it is PlayerEvent.PlayerFailed } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("events: $events", events.any { it is PlayerEvent.PlayerFailed })
        assertEquals("ERROR_CODE_IO_NETWORK_CONNECTION_FAILED", controller.errorsLogger.latestPlayerError)

        controller.core.resetPlayer()
        controller.core.releasePlayer()
    }
}
