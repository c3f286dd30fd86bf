/*
 * A leanback card that plays a muted live preview of a channel behind its image. Callers set
 * channelId, then call loadStreamUrl. It fetches the stream URL through OdpApi and hands it to
 * startVideo, which builds an ExoPlayer for a DRM Smooth Streaming source and shows the progress
 * bar. Player callbacks fade the image out once playback is ready, or restore it on error or end.
 * stopVideo cancels the pending request, releases the player and fades the image back in.
 */
package dk.torletro.ott.leanback.ui.view

import android.animation.Animator
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.leanback.widget.BaseCardView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.api.odp.model.StreamUrl
import dk.torletro.ott.leanback.player.PlayerHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoPreviewCardView(context: Context) : BaseCardView(context), Player.Listener {

    /**
     * The data sources pass transfers to the same bandwidth meter singleton that startVideo gives
     * the player, so their traffic feeds the estimate that adaptive track selection uses.
     */
    companion object {
        private const val APPLICATION_NAME = "android-tv"
        /**
         * Sentinel for an unset channel: loadStreamUrl does nothing while channelId holds it.
         */
        private const val NO_CHANNEL_ID = 0
        /**
         * Every card's data source has 20-second connect and read timeouts (the OkHttp extension is
         * not served, so the plain HTTP data source carries the requests).
         */
        fun getMediaDataSourceFactory(context: Context) = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, APPLICATION_NAME))
            .setReadTimeoutMs(20000).setConnectTimeoutMs(20000)
            .setTransferListener(DefaultBandwidthMeter.getSingletonInstance(context))
    }

    var channelId = NO_CHANNEL_ID
    /**
     * Built anew on each startVideo call and released in stopVideo.
     */
    private var player: ExoPlayer? = null
    /**
     * Kept so that stopVideo can cancel a request that is still in flight, so a late response
     * cannot start playback.
     */
    private var streamUrlCall: Call<StreamUrl>? = null
    /**
     * Failed loads get no fallback and are retried after 1000 ms each time, with at least 3
     * retries before the error reaches the player.
     */
    private val loadErrorHandlingPolicy = object : LoadErrorHandlingPolicy {
        override fun getFallbackSelectionFor(
            fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
            loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
        ): LoadErrorHandlingPolicy.FallbackSelection? {
            // Null means no fallback, such as excluding a track or location, so only retries
            // apply.
            return null
        }

        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            return 1000
        }

        override fun getMinimumLoadableRetryCount(dataType: Int): Int {
            return 3
        }
    }
    private val surfaceView: SurfaceView
    private val imageView: ImageView
    private val progressBar: ProgressBar
    private val mediaDataSourceFactory: HttpDataSource.Factory

    init {
        isFocusable = true
        // The layout must be added before the findViewById calls below. Otherwise they find
        // nothing and the non-null fields cannot be assigned.
        addView(LayoutInflater.from(context).inflate(R.layout.video_preview_view_layout, null, true))
        surfaceView = findViewById(R.id.player_surface)
        imageView = findViewById(R.id.main_image)
        progressBar = findViewById(R.id.player_progress_bar)
        // Shared by the chunk source, the manifest loads and the DRM session manager in
        // startVideo.
        mediaDataSourceFactory = getMediaDataSourceFactory(context)
    }

    /**
     * If the response is unsuccessful, has an empty body, or the request fails, nothing happens
     * and the card keeps showing its image.
     */
    fun loadStreamUrl() {
        if (channelId != NO_CHANNEL_ID) {
            streamUrlCall = OdpApi.getInstance(context).getLiveTvStreamUrl(channelId)
            streamUrlCall?.enqueue(object : Callback<StreamUrl> {
                override fun onResponse(call: Call<StreamUrl>?, response: Response<StreamUrl>?) {
                    if (response != null && response.isSuccessful) {
                        response.body()?.let { streamUrl ->
                            startVideo(streamUrl)
                        }
                    }
                }

                override fun onFailure(call: Call<StreamUrl>?, t: Throwable?) {
                }
            })
        }
    }

    fun startVideo(streamUrl: StreamUrl) {
        // If DRM is unsupported, the method returns before any player exists, and the progress bar
        // stays hidden.
        val drmSessionManager = try {
            PlayerHelper.buildDrmSessionManager(streamUrl.drmToken, mediaDataSourceFactory)
        } catch (ex: UnsupportedDrmException) {
            return
        }

        // Extension renderers are off, so only the built-in decoders are used.
        val renderersFactory = DefaultRenderersFactory(context).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory)
        // Disabling the audio renderer makes the preview play muted.
        trackSelector.parameters =
            DefaultTrackSelector.Parameters.Builder(context).setRendererDisabled(C.TRACK_TYPE_AUDIO, true).build()

        val loadControl = DefaultLoadControl.Builder().build()

        player = ExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector)
            .setLoadControl(loadControl).setBandwidthMeter(DefaultBandwidthMeter.getSingletonInstance(context)).build()
        player?.apply {
            setVideoSurfaceView(surfaceView)
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            playWhenReady = true
            addListener(this@VideoPreviewCardView)

            // The source plays 15000 ms behind the live edge. A null DRM session manager falls
            // back to DRM_UNSUPPORTED.
            val source = SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                mediaDataSourceFactory
            )
                .setLivePresentationDelayMs(15000)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setDrmSessionManagerProvider { drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED }
                .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl.url)))
            seekToDefaultPosition()
            // Passing true resets the position, so playback begins at the source's default
            // position.
            setMediaSource(source, true)
            prepare()
        }

        // Stays visible until a state callback reports ready, ended or an error.
        progressBar.visibility = View.VISIBLE
    }

    fun stopVideo() {
        streamUrlCall?.cancel()

        // Stopped and released, so this player sends no further callbacks.
        player?.let {
            it.stop()
            it.release()
        }

        // The image becomes visible when the fade starts. The surface is hidden only when the fade
        // ends, so the video stays behind the image during the 250 ms fade.
        imageView.apply {
            animate()
                .alpha(1f)
                .setDuration(250)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator?) {
                    }

                    override fun onAnimationEnd(p0: Animator?) {
                        surfaceView.visibility = View.GONE
                    }

                    override fun onAnimationCancel(p0: Animator?) {
                    }

                    override fun onAnimationStart(p0: Animator?) {
                        imageView.visibility = View.VISIBLE
                        imageView.alpha = 0f
                    }
                })
                .start()
        }

        progressBar.visibility = View.GONE
    }

    // ----------------------------------------------------------
    // Player.Listener methods
    // ----------------------------------------------------------

    override fun onPlayerError(error: PlaybackException) {
        // On error the image returns at full opacity at once, without animation, and the player is
        // left as it is.
        progressBar.visibility = View.GONE
        imageView.apply {
            visibility = View.VISIBLE
            alpha = 1f
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // The fade-out runs only when playback is both ready and meant to play. The surface is
        // shown at the start, so video appears beneath the fading image.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            progressBar.visibility = View.GONE
            imageView.apply {
                animate()
                    .alpha(0f)
                    .setDuration(250)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator?) {
                        }

                        override fun onAnimationEnd(p0: Animator?) {
                            imageView.visibility = View.GONE
                        }

                        override fun onAnimationCancel(p0: Animator?) {
                        }

                        override fun onAnimationStart(p0: Animator?) {
                            surfaceView.visibility = View.VISIBLE
                            // The image is reset to visible and opaque in case an earlier fade
                            // left it hidden or partly transparent.
                            imageView.visibility = View.VISIBLE
                            imageView.alpha = 1f
                        }
                    })
                    .start()
            }
        }

        // When playback ends, the image returns immediately at full opacity and the progress bar
        // is hidden.
        if (playbackState == Player.STATE_ENDED) {
            progressBar.visibility = View.GONE
            imageView.apply {
                visibility = View.VISIBLE
                alpha = 1f
            }
        }
    }

    /**
     * The remaining listener callbacks are no-ops.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
}
