/*
 * Turns ExoPlayer events into EMP client reports: view states (playing, paused, stalled, seek,
 * failed), measurements such as buffer length, position, bytes received, HTTP status counts,
 * dropped frames and segment bitrates, and session metadata for the manifest URI and profile
 * count. The constructor registers the instance with the player and starts a 500 ms buffer-length
 * poll, and destroy unregisters it and stops that poll. Timeline source updates rebuild a sorted
 * list of video profile bitrates, which completed media loads then use to report the profile a
 * segment came from. Many callbacks refresh the shared position value first. Once a terminal
 * failure sets playbackFailed, state callbacks stop reporting. The player, client and context are
 * held weakly, so most reports first check that they still exist.
 */
package tv.agama.emp.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.dash.manifest.AdaptationSet;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import dk.torletro.ott.leanback.R;


/**
 * Forwards ExoPlayer playback, load and error events to an EMP client
 * as measurements, session metadata and view states.
 */
public class Media3Impl implements AnalyticsListener, Player.Listener {
    /**
     * Log tag used for all messages of this class.
     */
    private final String TAG = "EMP Media3Impl";

    /**
     * Last player position in ms, read by updatePlayerPosition. It is static, so every instance
     * shares it, and onPlayerError compares it one second apart to decide whether playback is
     * still moving.
     */
    protected static long currenttime;
    /**
     * Handler on the constructing thread's looper that runs the buffer-length poll; destroy
     * removes the callback and sets this to null.
     */
    protected Handler mHandlerBufferLength;
    protected Runnable mRunnableBufferLength;
    /**
     * Running totals for the session. Each HTTP class counter grows by one per matching response,
     * and the dropped-frame count adds each batch the player reports. The client always receives
     * the new total, not the increment.
     */
    protected int mHttp1XX, mHttp2XX, mHttp3XX, mHttp4XX, mHttp5XX, mFramesDropped;
    /**
     * Sum of bytesLoaded over completed, canceled and failed loads.
     */
    protected long mBytesReceived;
    /**
     * When true, playback position measurements are not sent.
     */
    protected boolean mIsLive;
    /**
     * Held weakly so this listener does not keep the player, client or context alive. Each use
     * checks get() for null, and destroy sets the player and client references to null so later
     * callbacks skip their reports.
     */
    protected WeakReference<ExoPlayer> mPlayer;
    protected WeakReference<EMPClient> mClient;
    protected WeakReference<Context> mContext;
    /**
     * Stream type, compared with media3 content type constants; it picks how manifests are parsed
     * and whether manifest and segment metrics are reported.
     */
    protected int mProtocol;
    /**
     * Bitrates in bit/s of the current manifest's video profiles, sorted ascending after each
     * rebuild so that index plus one is the profile number.
     */
    protected List<Integer> profileBitrateList;

    /**
     * playbackFailed stops state reporting after a terminal error; seenManifest makes the manifest
     * URI be recorded only once.
     */
    protected boolean playbackFailed = false, seenManifest = false;

    /**
     * Private, so callers outside the class must use the full constructor. It only zeroes the
     * counters and leaves the player, client and handler unset.
     */
    private Media3Impl() {
        mHttp1XX = 0;
        mHttp2XX = 0;
        mHttp3XX = 0;
        mHttp4XX = 0;
        mHttp5XX = 0;
        mFramesDropped = 0;
        mBytesReceived = 0;
    }

    public Media3Impl(Context context,  EMPClient client, ExoPlayer player, int protocol, boolean isLive) {
        mContext = new WeakReference<>(context);
        mClient = new WeakReference<>(client);
        mPlayer = new WeakReference<>(player);

        // As an analytics listener, the instance receives the EventTime callbacks, which forward
        // to the Player.Listener style overloads below.
        if (player instanceof ExoPlayer) {
            Log.i(TAG, "Attaching a ExoPlayer instance");
            mPlayer.get().addAnalyticsListener(this);
        } else {
            Log.i(TAG, "Attaching a generic ExoPlayer instance");
            mPlayer.get().addListener(this);
        }

        mHttp1XX = 0;
        mHttp2XX = 0;
        mHttp3XX = 0;
        mHttp4XX = 0;
        mHttp5XX = 0;
        mFramesDropped = 0;
        mBytesReceived = 0;

        Log.d(TAG, "Using protocol: " + protocol);
        mProtocol = protocol;

        profileBitrateList = new ArrayList<>();

        mIsLive = isLive;

        // The Handler is bound to the calling thread's looper, so the constructor must run on a
        // thread that has a Looper, and the poll runs on that same thread.
        mHandlerBufferLength = new Handler(Looper.myLooper());
        mRunnableBufferLength = new Runnable() {
            @Override
            public void run() {
                // The buffered duration is sent only while buffering or ready; in the idle or
                // ended states nothing is sent.
                if (mClient != null && mClient.get() != null) {
                    if (mPlayer != null && mPlayer.get() != null &&
                            (mPlayer.get().getPlaybackState() == ExoPlayer.STATE_BUFFERING ||
                             mPlayer.get().getPlaybackState() == ExoPlayer.STATE_READY))
                        mClient.get().setMeasurement(Definitions.Measurement.BUFFER_LENGTH, mPlayer.get().getTotalBufferedDuration());
                }

                // Reposts itself every 500 ms whether or not a value was sent, so polling
                // continues until destroy removes the callback.
                mHandlerBufferLength.postDelayed(this, 500);
            }
        };
        // Starts the first poll right away.
        mHandlerBufferLength.post(mRunnableBufferLength);
    }

    @SuppressLint("UnsafeOptInUsageError")
    private String findErrorPath(int errorCode) {
        String result;
        // EXOPLAYER ERRORS
        switch (errorCode) {
            // DRM ERRORS
            case PlaybackException.ERROR_CODE_DRM_UNSPECIFIED: {
                result = "drmError/unspecified";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED: {
                result = "drmError/schemeUnsupported";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED: {
                result = "drmError/provisioningFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR: {
                result = "drmError/contentError";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED: {
                result = "drmError/licenceAcquisitionFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION: {
                result = "drmError/disallowedOperation";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR: {
                result = "drmError/systemError";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED: {
                result = "drmError/DeviceRevoked";
                break;
            }
            case PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED: {
                result = "drmError/licenceExpired";
                break;
            }
            // IO ERRORS
            case PlaybackException.ERROR_CODE_IO_UNSPECIFIED: {
                result = "networkError/unspecified";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED: {
                result = "networkError/connectionFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT: {
                result = "networkError/connectionTimeout";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE: {
                result = "networkError/invalidHttpContentType";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS: {
                result = "networkError/badHttpStatus";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND: {
                result = "networkError/fileNotFound";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_NO_PERMISSION: {
                result = "networkError/noPermission";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED: {
                result = "networkError/cleartextNotPermitted";
                break;
            }
            case PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE: {
                result = "networkError/readPositionOutOfRange";
                break;
            }
            // REMOTE ERROR
            case PlaybackException.ERROR_CODE_REMOTE_ERROR: {
                result = "genericError/remoteError";
                break;
            }
            // UNSPECIFIED
            case PlaybackException.ERROR_CODE_UNSPECIFIED: {
                result = "genericError/unspecified";
                break;
            }
            // PARSING ERRORS
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED: {
                result = "manifestError/containerMalformed";
                break;
            }
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED: {
                result = "manifestError/containerUnsupported";
                break;
            }
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED: {
                result = "manifestError/manifestMalformed";
                break;
            }
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED: {
                result = "manifestError/manifestUnsupported";
                break;
            }
            // DECODING ERRORS
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES: {
                result = "playbackError/decodingFormatExceedsCapabilities";
                break;
            }
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED: {
                result = "playbackError/decodingFormatUnsupported";
                break;
            }
            case PlaybackException.ERROR_CODE_DECODING_FAILED: {
                result = "playbackError/decodingFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_DECODER_INIT_FAILED: {
                result = "playbackError/decoderInitFail";
                break;
            }
            case PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED: {
                result = "playbackError/decoderQueryFail";
                break;
            }
            // AUDIO
            case PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED: {
                result = "mediaError/audioTrackInitFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED: {
                result = "mediaError/audioTrackWriteFailed";
                break;
            }
            // VIDEO
            case PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED: {
                result = "mediaError/videoFrameProcessingFailed";
                break;
            }
            case PlaybackException.ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED: {
                result = "mediaError/videoFrameProcessingInitFailed";
                break;
            }
            // MISC
            case PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW: {
                result = "mediaError/behindLiveWindow";
                break;
            }
            case PlaybackException.ERROR_CODE_TIMEOUT: {
                result = "genericError/timeout";
                break;
            }
            case PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK: {
                result = "networkError/failedRuntimeCheck";
                break;
            }
            default: {
                result = "unknownError/unknown";
                break;
            }
        }
        return result;
    }

    /**
     * Classifies one response by looking for a status-line pattern, "HTTP/" followed later by a
     * space, three digits and a space, anywhere in the header text. Checks run from 1xx to 5xx and
     * the first match increments one counter, so each call counts at most one response. Null text,
     * or text without the pattern, changes nothing.
     */
    private void processHttpResponse(String responseHeaders) {

        if (mClient != null && mClient.get() != null && responseHeaders != null) {

            // matches() must cover the whole string, hence the leading and trailing .*. For
            // example, text containing "HTTP/1.1 404 Not Found" fails the 1xx to 3xx patterns and
            // increments mHttp4XX.
            if (responseHeaders.matches(".*HTTP/.* 1[0-9][0-9] .*")) {
                mHttp1XX++;
                mClient.get().setMeasurement(Definitions.Measurement.HTTP_REQUEST_STATUS_CODE_1XX, mHttp1XX);
            } else if (responseHeaders.matches(".*HTTP/.* 2[0-9][0-9] .*")) {
                mHttp2XX++;
                mClient.get().setMeasurement(Definitions.Measurement.HTTP_REQUEST_STATUS_CODE_2XX, mHttp2XX);
            } else if (responseHeaders.matches(".*HTTP/.* 3[0-9][0-9] .*")) {
                mHttp3XX++;
                mClient.get().setMeasurement(Definitions.Measurement.HTTP_REQUEST_STATUS_CODE_3XX, mHttp3XX);
            } else if (responseHeaders.matches(".*HTTP/.* 4[0-9][0-9] .*")) {
                mHttp4XX++;
                mClient.get().setMeasurement(Definitions.Measurement.HTTP_REQUEST_STATUS_CODE_4XX, mHttp4XX);
            } else if (responseHeaders.matches(".*HTTP/.* 5[0-9][0-9] .*")) {
                mHttp5XX++;
                mClient.get().setMeasurement(Definitions.Measurement.HTTP_REQUEST_STATUS_CODE_5XX, mHttp5XX);
            }
        }
    }
    /**
     * Refreshes the shared currenttime and, for non-live streams, sends the content position. It
     * does nothing once playback has failed.
     */
    private void updatePlayerPosition() {
        if(mPlayer != null && mPlayer.get() != null && !playbackFailed) {

            // Player getters are called only on the player's application looper thread. From any
            // other thread this method only logs and skips the update.
            if (Thread.currentThread() == mPlayer.get().getApplicationLooper().getThread()) {
                // currenttime stores the current position, while the measurement sends the content
                // position; onPlayerError compares only currenttime.
                currenttime = mPlayer.get().getCurrentPosition();
                if (mClient != null && mClient.get() != null && !mIsLive)
                    mClient.get().setMeasurement(Definitions.Measurement.PLAYBACK_POSITION, mPlayer.get().getContentPosition());
            } else
                Log.d(TAG, "Player is accessed on the wrong thread" + Thread.currentThread().toString());

        }
    }
    /**
     * Detaches from the player and stops the buffer poll. Call it at most once, because the
     * handler is set to null at the end.
     */
    public void destroy() {
        // Runs before the player reference is dropped, so a final position is reported.
        updatePlayerPosition();
        if (mPlayer != null && mPlayer.get() != null) {
            if (mPlayer.get() instanceof ExoPlayer) {
                mPlayer.get().removeAnalyticsListener(this);
            }
            else {
                mPlayer.get().removeListener(this);
            }
        }

        // After this, every callback that checks mPlayer or mClient returns without reporting.
        mPlayer = null;
        mClient = null;

        // Without this removal, the runnable would keep reposting itself every 500 ms.
        mHandlerBufferLength.removeCallbacks(mRunnableBufferLength);
        mHandlerBufferLength = null;
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        if (mClient != null && mClient.get() != null && mContext != null && mContext.get() != null ) {
            mClient.get().event(mContext.get().getString(R.string.error_path_drm_generic), error.getMessage());
        }
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // Accumulates: batches of 3 and then 5 dropped frames send 3 and then 8.
        mFramesDropped += droppedFrames;

        if (mClient != null && mClient.get() != null)
            mClient.get().setMeasurement(Definitions.Measurement.NUMBER_OF_FRAMES_DROPPED, mFramesDropped);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {
        onIsPlayingChanged(isPlaying);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        processHttpResponse(loadEventInfo.responseHeaders.toString());
        mBytesReceived += loadEventInfo.bytesLoaded;
        if (mClient != null && mClient.get() != null)
            mClient.get().setMeasurement(Definitions.Measurement.BYTES_RECEIVED, mBytesReceived);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // The manifest URI comes from the first completed manifest load for DASH, HLS or
        // SmoothStreaming. seenManifest is set only when a client is present, so without a client
        // a later manifest load tries again.
        if (mediaLoadData.dataType == C.DATA_TYPE_MANIFEST && !seenManifest &&
                (mProtocol == C.CONTENT_TYPE_DASH || mProtocol == C.CONTENT_TYPE_HLS || mProtocol == C.CONTENT_TYPE_SS)
        ) {
            if (mClient != null && mClient.get() != null) {
                mClient.get().setSessionMetadata(Definitions.SessionMetadata.MANIFEST_URI, loadEventInfo.uri.toString());
                seenManifest = true;
            }
        } else if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA &&
                (mProtocol == C.CONTENT_TYPE_DASH || mProtocol == C.CONTENT_TYPE_HLS || mProtocol == C.CONTENT_TYPE_SS)
        ) {
            // Only video or unknown-type loads feed the segment metrics; audio and text segments
            // are skipped.
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO || mediaLoadData.trackType == C.TRACK_TYPE_DEFAULT) // Proceed only if we are loading video or we are not sure which we are loading
                if (mClient != null && mClient.get() != null) {
                    // A segment whose format declares no bitrate sends no segment metrics.
                    if (mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate != Format.NO_VALUE) {
                        // A zero load duration would divide by zero, so the read bitrate is
                        // skipped in that case.
                        if (loadEventInfo.loadDurationMs > 0) {
                            // Bits divided by milliseconds gives kbit/s: 500000 bytes in 2000 ms
                            // is 4000000 / 2000 = 2000.
                            long bitrate = (loadEventInfo.bytesLoaded * 8) /  loadEventInfo.loadDurationMs;
                            mClient.get().setMeasurement(Definitions.Measurement.SEGMENT_READ_BITRATE, bitrate);
                        }
                        // The format bitrate is in bit/s and is divided to kbit/s to match the
                        // read bitrate, so 1500000 becomes 1500.
                        mClient.get().setMeasurement(Definitions.Measurement.SEGMENT_PROFILE_BITRATE, mediaLoadData.trackFormat.bitrate / 1000);

                        // Looks up the segment's bitrate in the sorted profile list. With [800000,
                        // 1500000, 3000000], a 1500000 segment reports profile 2. If the list is
                        // empty or lacks the bitrate, no profile number is sent.
                        for (Integer bitrateListElement : profileBitrateList) {
                            // The Integer is unboxed to int for this comparison.
                            if (bitrateListElement == mediaLoadData.trackFormat.bitrate) {
                                // indexOf returns the first equal entry, so duplicate bitrates
                                // share the lower profile number.
                                int pos = profileBitrateList.indexOf(bitrateListElement);
                                mClient.get().setMeasurement(Definitions.Measurement.SEGMENT_PROFILE_NUMBER, pos + 1);
                                break;
                            }
                        }
                    }
                }
        }

        // Runs for every completed load, so the position is also refreshed at the pace of segment
        // loads.
        updatePlayerPosition();

        // Status and byte counting covers all completed loads, including manifests and audio.
        processHttpResponse(loadEventInfo.responseHeaders.toString());
        mBytesReceived += loadEventInfo.bytesLoaded;
        if (mClient != null && mClient.get() != null)
            mClient.get().setMeasurement(Definitions.Measurement.BYTES_RECEIVED, mBytesReceived);    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // A failed load also counts its status and any partial bytes.
        processHttpResponse(loadEventInfo.responseHeaders.toString());
        mBytesReceived += loadEventInfo.bytesLoaded;
        if (mClient != null && mClient.get() != null)
            mClient.get().setMeasurement(Definitions.Measurement.BYTES_RECEIVED, mBytesReceived);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int playbackState) {
        onPlaybackStateChanged(playbackState);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        if (mContext != null && mContext.get() != null) {
            // getErrorCodeName gives a readable name for the code, which is sent along with the
            // path.
            String errorCode = PlaybackException.getErrorCodeName(error.errorCode);
            String errorPath = findErrorPath(error.errorCode);

            ExoPlaybackException exoplayerException = (ExoPlaybackException) error;
            // For a source error caused by an HTTP response code, an extra event carries the
            // status in its path and the requested URI as its value, e.g.
            // "networkError/httpStatus/404".
            if (exoplayerException.type == ExoPlaybackException.TYPE_SOURCE) {
                IOException e = exoplayerException.getSourceException();
                if (e instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.HttpDataSourceException dataSourceException = (HttpDataSource.HttpDataSourceException)e;
                    int responseCode = ((HttpDataSource.InvalidResponseCodeException) dataSourceException).responseCode;
                    if (dataSourceException.dataSpec.uri != null) {
                        mClient.get().event("networkError/httpStatus/" + responseCode, dataSourceException.dataSpec.uri.toString());
                    }
                }

            }

            if (mPlayer != null && mPlayer.get() != null) {
                // While the device is offline and playback has not yet failed, the error is
                // reported as a stall rather than a failure.
                if (!EmpUtils.isOnline(mContext.get()) && !playbackFailed) {
                    if (mClient != null && mClient.get() != null) {
                        mClient.get().viewStateChanged(Definitions.ViewStates.STALLED);
                        Log.d(TAG, "onPlayerError: " + " -> vs stalled");
                    }
                }
                else {
                    // In the buffering or ready state the player may still recover, so failure is
                    // decided later; in idle or ended it is reported at once.
                    if (mPlayer.get().getPlaybackState() == Player.STATE_BUFFERING || mPlayer.get().getPlaybackState() == Player.STATE_READY) {
                        // Report the failure only if the position has not moved a second later
                        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                        // Captured now. For example, a saved 42000 and a value of 43000 a second
                        // later means the position moved, and no failure is reported.
                        long savedPosition = currenttime;
                        Handler playerHandler = new Handler(mPlayer.get().getApplicationLooper());
                        scheduler.schedule(() -> { playerHandler.post(() -> {
                            if (currenttime != savedPosition) {
                                Log.d(TAG, "4xx status code encountered without player failiure");
                            } else {
                                if (mClient != null && mClient.get() != null) {
                                    mClient.get().viewStateExtended(Definitions.ViewStates.FAILED, errorPath, errorCode == null ? "" : errorCode);
                                    Log.d(TAG, "4xx status code caused the player to fail");
                                }
                            }
                        }); }, 1, TimeUnit.SECONDS);
                        // By default, shutdown does not cancel the task already scheduled; that
                        // task still runs, and the thread then exits.
                        scheduler.shutdown();
                    } else {
                        // Set before the report so that later state callbacks stop reporting.
                        playbackFailed = true;
                        updatePlayerPosition();
                        if (mClient != null && mClient.get() != null) {
                            mClient.get().viewStateExtended(Definitions.ViewStates.FAILED, errorPath, errorCode == null ? "" : errorCode);
                            Log.d(TAG, "onPlayerError: " + " -> vs failed");
                        }
                    }
                }
                // While the player is referenced, the error event is sent in every branch, in
                // addition to any view state.
                if (mClient != null && mClient.get() != null) {
                    mClient.get().event(errorPath, errorCode);
                }
            }
        }
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        onPositionDiscontinuity(reason);
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        onTimelineChanged(eventTime.timeline, reason);
    }
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (playbackFailed)
            return;

        updatePlayerPosition();
        if (mPlayer != null && mPlayer.get() != null && mPlayer.get().getPlaybackState() == Player.STATE_READY) {
            if (isPlaying) {
                mClient.get().viewStateChanged(Definitions.ViewStates.PLAYING);
                Log.d(TAG, "onIsPlayingChanged: " + " -> vs playing");
            } else {
                mClient.get().viewStateChanged(Definitions.ViewStates.PAUSED);
                Log.d(TAG, "onIsPlayingChanged: " + " -> vs paused");
            }
        } else {
            Log.d(TAG, "onIsPlayingChanged: ");
        }
    }

   @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackFailed)
            return;

        boolean playWhenReady;
        String logText;
        if (mPlayer != null && mPlayer.get() != null && mContext != null && mContext.get() != null) {
            // Read before the switch, but used only in the ready case.
            playWhenReady = mPlayer.get().getPlayWhenReady();

            // The position is refreshed before the state is reported.
            updatePlayerPosition();
            switch (playbackState) {
                case Player.STATE_BUFFERING: {
                    mClient.get().viewStateChanged(Definitions.ViewStates.STALLED);
                    logText = "onPlaybackStateChanged: " + "state_buffering -> vs stalled";
                    break;
                }
                case Player.STATE_ENDED: {
                    mClient.get().viewStateExtended(Definitions.ViewStates.PAUSED, mContext.get().getString(R.string.end_of_stream_path), mContext.get().getString(R.string.end_of_stream_value));
                    logText = "onPlaybackStateChanged: " + "state_ended -> vs paused";
                    break;
                }
                case Player.STATE_IDLE: {
                    mClient.get().viewStateChanged(Definitions.ViewStates.PAUSED);
                    logText = "onPlaybackStateChanged: " + "state_ended -> vs paused";
                    break;
                }
                case Player.STATE_READY: {
                    if (playWhenReady && mPlayer.get().isPlaying()) {
                        mClient.get().viewStateChanged(Definitions.ViewStates.PLAYING);
                        logText = "onPlaybackStateChanged: " + "state_ready -> vs playing";
                    } else {
                        mClient.get().viewStateChanged(Definitions.ViewStates.PAUSED);
                        logText = "onPlaybackStateChanged: " + "state_ready -> vs paused";
                    }
                    break;
                }
                // Unknown states are only logged.
                default: {
                    logText = "onPlaybackStateChanged: ";
                    break;
                }
            }
            Log.d(TAG, logText);
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (playbackFailed)
            return;

        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            Log.d(TAG, "onPositionDiscontinuity -> vs seek");
            updatePlayerPosition();
            if (mClient != null && mClient.get() != null)
                mClient.get().viewStateChanged(Definitions.ViewStates.SEEK);
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Log.d(TAG, "onTimelineChanged");
        if (mPlayer != null && mPlayer.get() != null) {
            if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
                Object manifest = mPlayer.get().getCurrentManifest();

                if (manifest != null) {
                    // Cleared so that a refreshed manifest replaces the profiles instead of adding
                    // to them.
                    profileBitrateList.clear();

                    switch (mProtocol) {
                        // SmoothStreaming: every video format of every stream element.
                        case C.TYPE_SS: {
                            SsManifest ssManifest = (SsManifest) manifest;
                            for (SsManifest.StreamElement streamElement : ssManifest.streamElements) {
                                for (Format format : streamElement.formats) {
                                    if (format != null && format.containerMimeType.contains("video"))
                                        profileBitrateList.add(format.bitrate);
                                }
                            }
                            break;
                        }
                        case C.TYPE_DASH: {
                            DashManifest dashManifest = (DashManifest) manifest;

                            // DASH: video representations across all periods and adaptation sets,
                            // so a multi-period manifest can list the same bitrate more than once.
                            for (int j = 0; j < dashManifest.getPeriodCount(); j++) {
                                Period period = dashManifest.getPeriod(j);
                                for (AdaptationSet adaptationSet : period.adaptationSets) {
                                    for (Representation representation : adaptationSet.representations) {
                                        if (representation.format != null && representation.format.containerMimeType.contains("video"))
                                            profileBitrateList.add(representation.format.bitrate);
                                    }
                                }
                            }
                            break;
                        }
                        case C.TYPE_HLS: {
                            HlsManifest hlsManifest = (HlsManifest) manifest;

                            HlsMultivariantPlaylist hlsMultivariantPlaylist = hlsManifest.multivariantPlaylist;

                            // HLS: variants whose container mime type contains "video".
                            for (HlsMultivariantPlaylist.Variant variant : hlsMultivariantPlaylist.variants) {
                                if (variant.format != null && variant.format.containerMimeType.contains("video"))
                                    profileBitrateList.add(variant.format.bitrate);
                            }

                            // No video variants found: fall back to every variant
                            if (profileBitrateList.size() == 0) {
                                for (HlsMultivariantPlaylist.Variant variant : hlsMultivariantPlaylist.variants) {
                                    if (variant.format != null)
                                        profileBitrateList.add(variant.format.bitrate);
                                }
                            }
                            break;
                        }
                    }

                    // The count is sent after the list is built. For any other protocol the list
                    // stays empty and 0 is sent.
                    if (mClient != null && mClient.get() != null)
                        mClient.get().setSessionMetadata(Definitions.SessionMetadata.NUMBER_OF_CONTENT_PROFILES, profileBitrateList.size());

                    // Sorted ascending, so in onLoadCompleted the index plus one ranks a profile
                    // starting from the lowest bitrate.
                    Collections.sort(profileBitrateList);
                }
            }
        }
    }
}
