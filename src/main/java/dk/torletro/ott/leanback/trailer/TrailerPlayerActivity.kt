/*
 * Plays a DASH trailer full screen and closes itself when playback ends or fails, or when the
 * screen is paused. onCreate fills the title, subtitle and image from intent extras. It then
 * builds an ExoPlayer whose track selection, load control and HTTP data source come from
 * PlayerConfigFactory, and prepares media from the "movieUrl" extra. The activity listens to its
 * own player: a ready state hides the progress bar and calls activityHook.loadItem, buffering
 * shows the bar again, and an error is reported and shown as a toast. onPause releases the hook
 * and the player and then finishes, so a new launch builds a new player.
 */
package dk.torletro.ott.leanback.trailer

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.image.domain.ImageRequest
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.events.TrackingEventsObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.ActivityHook2
import unnamed.CatalogRepository
import unnamed.CrashReporter
import unnamed.DeviceClass
import unnamed.FeatureStore
import unnamed.PlayerConfigFactory
import unnamed.TrailerPlayerBinding
import unnamed.loadImage
import unnamed.showToast

class TrailerPlayerActivity : BaseActivity(null), Player.Listener {
    private lateinit var binding: TrailerPlayerBinding
    private lateinit var exoPlayer: ExoPlayer
    private val activityHook: ActivityHook2 by inject()
    private val catalogRepository: CatalogRepository by inject()
    private val featureStore: FeatureStore by inject()
    /**
     * Built during construction, so catalogRepository and featureStore are resolved from Koin at
     * that point rather than on first use.
     */
    private val playerConfigFactory = PlayerConfigFactory(this, catalogRepository, featureStore)

    private lateinit var mediaDataSourceFactory: OkHttpDataSource.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Google Analytics screen view and heartbeat of the trailer player (a heartbeat class).
        lifecycle.addObserver(TrackingEventsObserver(javaClass))

        binding = TrailerPlayerBinding.inflate(layoutInflater)
        // The DashMediaSource below uses this same factory, so manifest and segment requests both
        // go through it.
        mediaDataSourceFactory = playerConfigFactory.createHttpDataSourceFactory()

        setContentView(binding.root)

        binding.titleText.text = intent.extras?.getString("movieTitle")
        binding.subtitleText.text = intent.extras?.getString("movieSubheader")
        binding.trailerImage.loadImage(
            url = intent.extras?.getString("movieImage"),
            quality = ImageRequest.Quality.HIGH
        )

        val renderersFactory = DefaultRenderersFactory(this).apply {
            // With extension renderers off, only the built-in decoders are used.
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        }

        // Passing true to setAudioAttributes lets the player manage audio focus, pausing when
        // another app takes it.
        exoPlayer = ExoPlayer.Builder(this, renderersFactory)
            .setTrackSelector(playerConfigFactory.createTrackSelector())
            .setLoadControl(playerConfigFactory.getLoadControl())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(),
                true,
            )
            .build()

        exoPlayer.setVideoSurfaceView(binding.surfaceView)
        exoPlayer.addListener(this)
        // Because playWhenReady is set before prepare, playback starts as soon as enough media is
        // buffered.
        exoPlayer.playWhenReady = true

        // A missing URL becomes an empty string. On the matching device class, the substring
        // "android_audio" is replaced with "device_profile=", and other devices get the URL
        // unchanged.
        val movieUrl = (intent.extras?.getString("movieUrl") ?: "").let {
            if (catalogRepository.getDeviceClass() == DeviceClass.Tv.Diw3918) {
                it.replace("android_audio", "device_profile=")
            } else it
        }

        val mediaItem = MediaItem.fromUri(Uri.parse(movieUrl))
        val mediaSource = DashMediaSource
            .Factory(mediaDataSourceFactory)
            .createMediaSource(mediaItem)

        exoPlayer.setMediaSource(mediaSource)
        binding.playingTrailerText.text = getString(R.string.PlaybackPlayingTrailerTitle)
        exoPlayer.prepare()
        // Moves to the stream's default start position before playback begins.
        exoPlayer.seekToDefaultPosition()
    }

    override fun onPause() {
        super.onPause()
        // The hook is released first, then the player is stopped and released, and then the
        // activity finishes, so the released player is not used again.
        activityHook.release()
        exoPlayer.stop()
        exoPlayer.release()
        finish()
    }

    override fun onPlayerError(e: PlaybackException) {
        // Wraps the playback error so the report carries a fixed message along with the original
        // cause.
        CrashReporter.instance.recordException(IllegalStateException("Trailer playback failed", e))
        showToast(R.string.ErrorUnknownTitle, Toast.LENGTH_LONG)
        finish()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only a ready state with playWhenReady true counts, so a player that is ready but paused
        // keeps the progress bar. loadItem(0) runs in lifecycleScope, which is cancelled when the
        // activity is destroyed, and it runs again each time the player becomes ready after
        // rebuffering.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            binding.progressBar.isVisible = false
            lifecycleScope.launch {
                activityHook.loadItem(0)
            }
        }

        // The bar reappears whenever the player rebuffers, and the next ready state above hides
        // it.
        if (playbackState == Player.STATE_BUFFERING) {
            binding.progressBar.isVisible = true
        }

        // The activity closes itself when the trailer finishes.
        if (playbackState == Player.STATE_ENDED) {
            finish()
        }
    }
}
