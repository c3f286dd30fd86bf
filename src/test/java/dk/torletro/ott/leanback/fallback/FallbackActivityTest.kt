/*
 * Starts Koin with only the player, device and feature-flag modules under a plain Application,
 * then launches FallbackActivity with a channel given as JSON in its intent extra. It checks the
 * shared ExoPlayerController's player once the activity is set up, and again after the activity
 * has paused and stopped. The Koin context opened before each test is closed after it, because
 * Koin refuses a second startKoin while one is still running.
 */
package dk.torletro.ott.leanback.fallback

import android.app.Application
import android.content.Intent
import android.os.Looper
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.deviceModule
import unnamed.featureFlagsModule
import unnamed.playerModule

/**
 * Fallback playback: FallbackActivity, started with a fallback channel as SwitchLambda
 * starts it, plays the channel's DASH stream through the ExoPlayerController of the app's Koin
 * modules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FallbackActivityTest {

    @Before
    fun startKoinModules() {
        // The test's application is the bare Application, so nothing else starts Koin here; only
        // the modules the activity needs are loaded.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(playerModule, deviceModule, featureFlagsModule)
        }
    }

    @After
    fun stopKoinModules() {
        stopKoin()
    }

    @Test
    fun playsTheFallbackChannelStream() {
        val channel = """{"id":1,"name":"Kanal 1","logos":{"small":"s.png","large":"l.png"},"streams":{"dash":"http://127.0.0.1:9/kanal1/manifest.mpd"}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), FallbackActivity::class.java)
            .putExtra("KEY_FALLBACK_CHANNEL_PARAM", channel)
        val activity = Robolectric.buildActivity(FallbackActivity::class.java, intent).setup()
        // Idling the main looper runs the work posted during setup, so the player has its media
        // item before the checks read it.
        shadowOf(Looper.getMainLooper()).idle()

        // The controller comes from the same Koin context the activity resolved it from, so its
        // player is the one FallbackActivity set up.
        val controller = KoinJavaComponent.get<ExoPlayerController>(ExoPlayerController::class.java)
        val player = controller.core.player
        assertEquals(1, player.mediaItemCount)
        assertEquals("http://127.0.0.1:9/kanal1/manifest.mpd", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(player.playWhenReady)

        // The playing check comes before destroy and releasePlayer, so the player still exists
        // when core.playing is read.
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!controller.core.playing)
        activity.destroy()
        controller.core.releasePlayer()
    }
}
