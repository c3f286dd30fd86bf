/*
 * Connects leanback's PlayerAdapter contract to an ExoPlayer that plays DRM-protected Smooth
 * Streaming URLs, and passes player state to the leanback callback, to the app's PlayerCallback
 * and to Conviva. Each playStreamUrl call tears down the current player and builds a new one, so
 * the player field is null between release and the next play. In that gap the leanback getters
 * return -1 or false. The glue host's SurfaceHolder callback delivers the video surface, which is
 * kept so that a player built later can be attached to it. Some source errors rebuild the player
 * on the same StreamUrl, and other errors are reported and hand control back to PlayerCallback.
 */
package dk.torletro.ott.leanback.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.conviva.api.ContentMetadata;
import com.conviva.api.player.PlayerStateManager;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.model.StreamUrl;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.util.conviva.ConvivaSessionManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * This implementation of {@link androidx.leanback.media.PlayerAdapter} encapsulates android tv {@link SimpleExoPlayer}.
 */
public class ExoPlayerAdapter extends PlayerAdapter implements Player.EventListener,
        VideoListener {

    private static final String APPLICATION_NAME = "android-tv";

    /**
     * Bound to the looper of the thread that constructs the adapter; it runs progressRunnable.
     */
    private final Handler progressHandler = new Handler();
    /**
     * Last surface passed through setDisplay; attached to each new player in playStreamUrl.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceHolderGlueHost mSurfaceHolderGlueHost;
    private SimpleExoPlayer player;
    /**
     * Lets setDisplay act only when a surface appears or disappears.
     */
    private boolean mHasDisplay;
    private final Context context;
    /**
     * Kept so error recovery can replay the same stream.
     */
    private StreamUrl streamUrl;
    /**
     * Passed to the DRM session builder and both Smooth Streaming factories, so all of them go
     * through the OkHttp client with the Conviva interceptor.
     */
    private HttpDataSource.Factory mediaDataSourceFactory;
    private final PlayerCallback callback;
    private String videoUrl;
    private String licenseToken;
    /**
     * Set on the first READY state with playWhenReady and never cleared, so
     * onSessionPlaybackStarted fires once per adapter, even across player rebuilds.
     */
    private boolean hasStartedPlayback;
    /** Set while the player is rebuilt after an HTTP error, until it is ready again. */
    private boolean recoveringFromHttpError;
    private TextOutput textOutput;
    /**
     * Replaced on each playStreamUrl; null until the first one.
     */
    private DefaultTrackSelector trackSelector;

    ExoPlayerAdapter(Context context, PlayerCallback callback, TextOutput textOutput) {
        this.context = context;
        this.callback = callback;
        this.textOutput = textOutput;
        setUpHttpComponents();
    }

    /**
     * The 20-second timeouts and connection retries apply to every request made through
     * mediaDataSourceFactory.
     */
    private void setUpHttpComponents() {
        final OkHttpClient okHttpClient = LeanbackApplication.getBaseOkHttpClientBuilder()
                .addNetworkInterceptor(new ConvivaStreamUrlInterceptor())
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Produces DataSource instances through which media data is loaded.
        mediaDataSourceFactory = new OkHttpDataSourceFactory(okHttpClient,
                Util.getUserAgent(context, APPLICATION_NAME), PlayerHelper.getBandwidthMeter());
    }

    /**
     * Returns null before the first playStreamUrl.
     */
    public DefaultTrackSelector getDefaultTrackSelector() {
        return trackSelector;
    }

    /**
     * Reads from the player directly, so it may only be called while a player exists; manifests
     * that are not Smooth Streaming give null.
     */
    @Nullable
    public SsManifest getCurrentManifest() {
        Object manifest = player.getCurrentManifest();
        if (manifest instanceof SsManifest) {
            return (SsManifest)manifest;
        }
        return null;
    }

    /**
     * Checks only the first text renderer and returns true if it has at least one track group;
     * returns false when no track info is mapped yet.
     */
    public boolean supportsSubtitles() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector != null ? trackSelector.getCurrentMappedTrackInfo() : null;
        if (mappedTrackInfo != null) {
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                    return mappedTrackInfo.getTrackGroups(rendererIndex).length > 0;
                }
            }
        }
        return false;
    }

    /**
     * -1 asks the two-argument overload for the default position.
     */
    private void playStreamUrl(StreamUrl streamUrl) {
        playStreamUrl(streamUrl, -1);
    }

    /**
     * Order matters: reset stops the old player and ends the Conviva session, release frees it,
     * and only then is a new player built. If no DRM session manager can be built, a toast is
     * shown and the screen finishes before any player exists.
     */
    void playStreamUrl(StreamUrl streamUrl, long positionMs) {
        this.streamUrl = streamUrl;
        reset();
        release();
        final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = PlayerHelper.buildDrmSessionManager(streamUrl.getDrmToken(), mediaDataSourceFactory);
        if (drmSessionManager == null) {
            callback.showToast(context.getString(R.string.drm_content_cannot_play));
            callback.finish();
            return;
        }

        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context, extensionRendererMode);

        trackSelector = PlayerHelper.getTrackSelector();
        player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory,
                trackSelector,
                PlayerHelper.getDefaultLoadControl(), drmSessionManager);
        // Attaches the surface already known, if any; otherwise setDisplay attaches it when it
        // arrives.
        player.setVideoSurfaceHolder(surfaceHolder);

        player.addListener(this);
        Player.TextComponent textComponent = player.getTextComponent();
        if (textComponent != null) {
            textComponent.addTextOutput(textOutput);
        }
        // Set before prepare so playback starts as soon as the player reaches READY.
        player.setPlayWhenReady(true);

        // For live streams, playback is held 15 seconds behind the live edge.
        SsMediaSource mediaSource = new SsMediaSource.Factory(
                new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mediaDataSourceFactory)
                .setLivePresentationDelayMs(15000)
                .createMediaSource(Uri.parse(streamUrl.getUrl()));
        if (positionMs == -1) {
            player.seekToDefaultPosition();
        } else {
            player.seekTo(positionMs);
        }
        // resetPosition false keeps the seek made just above; resetState true discards the
        // previous timeline and manifest.
        player.prepare(mediaSource, false, true);

    }

    /**
     * Stops without releasing, and cleans up the Conviva session even when there is no player.
     */
    void reset() {
        if (player != null) {
            player.stop();
        }
        ConvivaSessionManager.cleanupConvivaSession();
    }

    /**
     * Nulling the field makes the getters return -1 or false until the next playStreamUrl.
     */
    void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Reports to leanback and then, when a player exists, reports position and duration to
     * PlayerCallback, every 500 ms. It always reposts itself, so only
     * setProgressUpdatingEnabled(false) stops it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            getCallback().onCurrentPositionChanged(ExoPlayerAdapter.this);
            if (callback != null && player != null) {
                callback.onProgressChanged(player.getCurrentPosition(), player.getDuration());
            }
            progressHandler.postDelayed(this, 500);
        }
    };

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        // Removing first keeps a second enable from starting a parallel chain of posts; the first
        // tick comes 16 ms later.
        progressHandler.removeCallbacks(progressRunnable);
        if (!enabled) {
            return;
        }
        progressHandler.postDelayed(progressRunnable, 16);
    }

    @Override
    public boolean isPlaying() {
        // Needs both READY and playWhenReady, so buffering with playWhenReady set counts as not
        // playing.
        return player != null && player.getPlaybackState() == Player.STATE_READY &&
                player.getPlayWhenReady();
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(long newPosition) {
        if (player != null) {
            player.seekTo(newPosition);
        }
    }

    @Override
    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : -1;
    }

    @Override
    public boolean isPrepared() {
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        callback.onTracksChanged();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps each ExoPlayer state onto a Conviva state and the matching callbacks; IDLE only
        // updates Conviva.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                ConvivaSessionManager.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                getCallback().onBufferingStateChanged(ExoPlayerAdapter.this, true);
                break;
            case Player.STATE_ENDED:
                ConvivaSessionManager.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                callback.onPlaybackEnded();
                break;
            case Player.STATE_IDLE:
                ConvivaSessionManager.setPlayerState(PlayerStateManager.PlayerState.UNKNOWN);
                break;
            case Player.STATE_READY:
                // Reaching READY ends HTTP-error recovery, so a later HTTP error can trigger
                // another rebuild.
                recoveringFromHttpError = false;
                getCallback().onPlayStateChanged(ExoPlayerAdapter.this);
                getCallback().onDurationChanged(ExoPlayerAdapter.this);
                getCallback().onBufferingStateChanged(ExoPlayerAdapter.this, false);
                if (!playWhenReady) {
                    ConvivaSessionManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                    callback.onPlaybackPaused();
                } else {
                    ConvivaSessionManager.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                    callback.onPlaybackStarted();
                    final ContentMetadata contentMetadata = new ContentMetadata();
                    // Conviva receives whole seconds and kilobits per second: 3,600,500 ms becomes
                    // 3600, and a 4,500,000 bps format becomes 4500.
                    contentMetadata.duration = (int)(player.getDuration() / 1000);
                    ConvivaSessionManager.updateContentMetadata(contentMetadata);
                    if (player.getVideoFormat() != null) {
                        ConvivaSessionManager.setBitrate(player.getVideoFormat().bitrate / 1000);
                    }

                    if (!hasStartedPlayback) {
                        hasStartedPlayback = true;
                        callback.onSessionPlaybackStarted();
                    }
                }
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every error goes to leanback and Crashlytics first; types other than the three below get
        // nothing more.
        getCallback().onError(ExoPlayerAdapter.this, error.type, error.getMessage());
        Crashlytics.logException(error);
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                IOException exception = error.getSourceException();
                // Checked before the HTTP case, so an unknown-host error shows the network dialog
                // and leaves the player as it is, even during recovery.
                if (PlayerHelper.isUnknownHostException(exception)) {
                    ConvivaSessionManager.reportError("Source exception - unknown host: " + error.toString(), true);
                    callback.showDialog(context.getString(R.string.playback_error),
                            context.getString(R.string.playback_error_network_connection_description));
                } else if (!recoveringFromHttpError && PlayerHelper.isHttpDataSourceException(exception)) {
                    // HTTP errors and behind-live-window errors restart the same stream at its
                    // default position (near the live edge for a live stream) through
                    // playStreamUrl, which replaces the player. Both are reported to Conviva as
                    // non-fatal. A second HTTP error before the player is ready again is handled
                    // as another source error.
                    recoveringFromHttpError = true;
                    reset();
                    playStreamUrl(streamUrl);
                    ConvivaSessionManager.reportError("HttpDataSource exception: " + error.toString(), false);
                } else if (PlayerHelper.isBehindLiveWindowException(exception)) {
                    reset();
                    playStreamUrl(streamUrl);
                    ConvivaSessionManager.reportError("Behind live window", false);
                } else {
                    // Any other source error shows a dialog, returns to the main screen and is
                    // reported to Conviva as fatal.
                    callback.showDialog(context.getString(R.string.playback_error),
                            context.getString(R.string.playback_error_source_exception_description));
                    callback.launchMainScreen();
                    ConvivaSessionManager.reportError("Source exception: " + error.toString(), true);
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                // HDCP failures skip the media DRM reset done for other renderer errors.
                if (PlayerHelper.isInsufficientHdcpException(error)) {
                    ConvivaSessionManager.reportError("Insufficient HDCP exception: " + error.toString(), true);
                    callback.showToast(context.getString(R.string.playback_error_unexpected_error_description));
                    callback.launchMainScreen();
                } else {
                    ConvivaSessionManager.reportError("Renderer exception: " + error.getRendererException().toString(), true);
                    callback.showToast(context.getString(R.string.playback_error_unexpected_error_description));
                    PlayerHelper.resetFrameWorkMediaDrm();
                    callback.launchMainScreen();
                }
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                // Uses the same Conviva message as the renderer HDCP case, so both show up alike
                // in reports.
                if (PlayerHelper.isOutputProtectionInactiveException(error) ) {
                    ConvivaSessionManager.reportError("Insufficient HDCP exception: " + error.toString(), true);
                    callback.showToast(context.getString(R.string.playback_error_unexpected_error_description));
                    callback.launchMainScreen();
                } else {
                    callback.showToast(context.getString(R.string.playback_error_unexpected_error_description));
                    ConvivaSessionManager.reportError("Unexpected exception: " + error.toString(), true);
                    callback.launchMainScreen();
                }
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onDetachedFromHost() {
        // Unhooks the surface callback so no more surface events reach this adapter, then releases
        // the player.
        if (mSurfaceHolderGlueHost != null) {
            mSurfaceHolderGlueHost.setSurfaceHolderCallback(null);
            mSurfaceHolderGlueHost = null;
        }
        release();
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        // Only a SurfaceHolderGlueHost supplies a surface; with any other host setDisplay is never
        // called.
        if (host instanceof SurfaceHolderGlueHost) {
            mSurfaceHolderGlueHost = (SurfaceHolderGlueHost) host;
            mSurfaceHolderGlueHost.setSurfaceHolderCallback(
                    new VideoPlayerSurfaceHolderCallback());
        }
    }

    /**
     * This and the other UI actions below only forward to PlayerCallback and do nothing when it is
     * null.
     */
    public void startOver() {
        if (callback != null) {
            callback.startOver();
        }
    }

    /**
     * Stops the player without releasing it; it stays allocated until release runs.
     */
    public void stopAndFinish() {
        if (player != null) {
            player.stop();
        }
        if (callback != null) {
            callback.finish();
        }
    }

    public void goToLive() {
        if (callback != null) {
            callback.goToLive();
        }
    }

    public void showTvGuide() {
        if (callback != null) {
            callback.showTvGuide();
        }
    }

    public void showSubtitlesDialog() {
        if (callback != null) {
            callback.showSubtitlesDialog();
        }
    }

    /**
     * Acts only when the presence of a surface changes: a surfaceCreated while a surface is
     * already set is ignored. The new holder, or null on destruction, is stored and given to the
     * current player, and then leanback is told that the prepared state may have changed.
     */
    private void setDisplay(SurfaceHolder surfaceHolder) {
        boolean hadDisplay = mHasDisplay;
        mHasDisplay = surfaceHolder != null;
        if (hadDisplay == mHasDisplay) {
            return;
        }
        this.surfaceHolder = surfaceHolder;
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceHolder);
        }

        getCallback().onPreparedStateChanged(ExoPlayerAdapter.this);
    }

    /**
     * Implementation of {@link SurfaceHolder.Callback} that tells the adapter when the
     * glue host's surface has been created or destroyed.
     */
    class VideoPlayerSurfaceHolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            ExoPlayerAdapter.this.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Passing null makes setDisplay detach the surface from the player.
            surfaceHolder = null;
            setDisplay(surfaceHolder);
        }
    }
}
