/*
 * Static helpers for the player. They hold lazily created singletons for track selection, load
 * control and the DRM framework object, and build DRM session managers from that shared DRM
 * object. loadStreamUrl picks an OdpApi request from the content type and the playback type, and
 * reports the result through a LoadStreamUrlCallback. The rest classifies playback errors and
 * formats times. warmUp can fill the DRM cache ahead of time on a worker thread, and
 * resetFrameWorkMediaDrm makes the next session build create a fresh DRM object.
 */
package dk.torletro.ott.leanback.player;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.gson.Gson;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.torletro.ott.leanback.api.odp.model.DrmToken;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.api.odp.model.StreamUrl;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.ContentType;
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate.StreamUrlException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerHelper {
    /**
     * Base license endpoint; a DRM token, when present, is appended to it as an encoded query
     * parameter.
     */
    private static final String DEFAULT_LICENSE_URL = "https://license.drm-provider.example/licenseserver/RightsManager.asmx";
    /**
     * Minimum retry count given to DefaultLoadErrorHandlingPolicy for license requests made by the
     * session manager.
     */
    private static final int INITIAL_DRM_REQUEST_RETRY_COUNT = 5;

    /**
     * Built on first use and kept for the process, so every player that goes through these getters
     * shares one instance.
     */
    private static DefaultTrackSelector trackSelector;
    private static DefaultLoadControl defaultLoadControl;
    private static FrameworkMediaDrm frameworkMediaDrm;


    public static DefaultLoadControl getDefaultLoadControl() {
        if (defaultLoadControl == null) {
            defaultLoadControl = new DefaultLoadControl();
        }
        return defaultLoadControl;
    }

    public static DefaultTrackSelector getTrackSelector() {
        if (trackSelector == null) {
            // Adaptive selection lets the selector switch between video tracks as the bandwidth
            // estimate changes.
            trackSelector = new DefaultTrackSelector(LeanbackApplication.getInstance(), new AdaptiveTrackSelection.Factory());
        }
        return trackSelector;
    }

    /**
     * Synchronized so warmUp on a worker thread and a session build elsewhere can't both create an
     * instance. If the scheme is unsupported, the exception is only printed and null is returned;
     * the field stays null, so the next call tries again.
     */
    private static synchronized FrameworkMediaDrm getFrameworkMediaDrm() {
        if (frameworkMediaDrm == null) {
            try {
                frameworkMediaDrm = FrameworkMediaDrm.newInstance(C.PLAYREADY_UUID);
            } catch (UnsupportedDrmException e) {
                e.printStackTrace();
            }
        }
        return frameworkMediaDrm;
    }

    /**
     * The next getFrameworkMediaDrm call creates a new object; session managers already built keep
     * the old one, captured in their provider lambda.
     */
    static synchronized void resetFrameWorkMediaDrm() {
        frameworkMediaDrm = null;
    }


    public static DefaultBandwidthMeter getBandwidthMeter() {
        // Returns the library's process-wide meter, so bandwidth estimates carry over from one
        // player to the next.
        return DefaultBandwidthMeter.getSingletonInstance(LeanbackApplication.getInstance());
    }

    /**
     * Prepare the DRM components for playing content. This causes the FrameworkMediaDrm instance to be created.
     */
    @WorkerThread
    public static void warmUp(final Context context) {
        // Called only for its side effect of filling the cached DRM object.
        getFrameworkMediaDrm();
    }

    /**
     * Builds a DrmSessionManager
     *
     * @param token the DRM token
     * @param dataSourceFactory data source factory used for license requests
     * @return A DRM session manager, or null if the DRM framework is unavailable
     */
    public static DrmSessionManager buildDrmSessionManager(String token, HttpDataSource.Factory dataSourceFactory) {
        // A null or empty token means no preauthorisation, and the bare license URL is used; a
        // token "a b" gives "?token=a%20b".
        boolean isPreauthorized = !TextUtils.isEmpty(token);
        String licenseServerUrl = isPreauthorized ? DEFAULT_LICENSE_URL + "?token=" + Uri.encode(token) : DEFAULT_LICENSE_URL;

        // The boolean is HttpMediaDrmCallback's force-default-URL flag: with a token, the
        // tokenised URL overrides any license URL carried in the media; without one, the default
        // URL is only a fallback.
        HttpMediaDrmCallback mediaDrmCallbackHamcrest = new HttpMediaDrmCallback(licenseServerUrl, isPreauthorized, dataSourceFactory);
        FrameworkMediaDrm frameworkMediaDrm = getFrameworkMediaDrm();

        if (frameworkMediaDrm != null) {
            // The provider ignores the requested UUID and returns the shared instance; the retry
            // count applies to failed license loads.
            return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.PLAYREADY_UUID, uuid -> frameworkMediaDrm)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(INITIAL_DRM_REQUEST_RETRY_COUNT)).build(mediaDrmCallbackHamcrest);
        }
        // Callers must handle null, which means the DRM framework object could not be created.
        return null;
    }

    static void loadStreamUrl(Content content, Context context, int playbackType, LoadStreamUrlCallback callback) {

        // Movies and TV series both use the movie endpoint with the content id. For a content type
        // not listed here, neither callback method is called.
        if (content.getOutputType().getContentType() == ContentType.MOVIE) {
            OdpApi.getInstance(context).getMovieStreamUrl(content.getId()).enqueue(new SimpleStreamUrlCallback(callback));

        } else if (content.getOutputType().getContentType() == ContentType.TV_PROGRAM) {
            // The program comes from the content itself or, for a channel package, is the one
            // airing now. Startover and live requests run on the io scheduler, where
            // resolveStreamUrl makes its blocking call, and results arrive on the main thread.
            Program program = content.isProgram() ? content.getProgram() : (content.isChannelPackage() ? content.asChannelPackage().getNow() : null);

            // Startover (type 2) or running program: select Startover/LiveTV stream, else select Archive TV stream
            if (playbackType == 2 || program.isRunning()) {
                (playbackType == 2 ?
                        OdpApi.getInstance(context).getStartoverStreamUrlRx(program.getChannelId()) :
                        OdpApi.getInstance(context).getLiveTvStreamUrlRx(program.getChannelId()))
                        .subscribeOn(Schedulers.io())
                        .map(PlayerHelper::resolveStreamUrl)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback::onStreamUrlLoaded, callback::onStreamUrlFailed);
            } else {
                // A finished program outside startover mode is played from the archive, looked up
                // by program id rather than channel id.
                OdpApi.getInstance(context).getArchiveStreamUrl(program.getId()).enqueue(new SimpleStreamUrlCallback(callback));
            }
        } else if (content.getOutputType().getContentType() == ContentType.TV_SERIES) {
            OdpApi.getInstance(context).getMovieStreamUrl(content.getId()).enqueue(new SimpleStreamUrlCallback(callback));

        } else if (content.getOutputType().getContentType() == ContentType.TV_RECORDING) {
            // A recording needs a DRM token first; its stream URL comes from the recording's DASH
            // playing URL, not from a server lookup.
            OdpApi.getInstance(context).getDrmToken().enqueue(new Callback<DrmToken>() {
                @Override
                public void onResponse(Call<DrmToken> call, Response<DrmToken> response) {
                    // A non-2xx status and an empty body both count as a missing token.
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onStreamUrlFailed(new Throwable("Can't get DRM token"));
                        return;
                    }
                    // Built with max scrubbing position 0 and no index frame file; the next line
                    // overwrites the token field with the fetched token.
                    StreamUrl streamUrl = new StreamUrl("", content.asRecording().getPlayingUrl().getDash(), 0, null);
                    streamUrl.setDrmToken(response.body().getToken());

                    // An empty DASH URL is reported as a failure even though the token was
                    // obtained.
                    if (!TextUtils.isEmpty(streamUrl.getUrl())) {
                        callback.onStreamUrlLoaded(streamUrl);
                    } else {
                        callback.onStreamUrlFailed(new Throwable("Recording doesn't contain stream URL"));
                    }
                }

                @Override
                public void onFailure(Call<DrmToken> call, Throwable t) {
                    // The network error is replaced by the same generic message used for a bad
                    // response.
                    callback.onStreamUrlFailed(new Throwable("Can't get DRM token"));
                }
            });
        }
    }

    /**
     * Synchronously resolve StreamUrl, taking over the target of a 302 redirect
     */
    private static StreamUrl resolveStreamUrl(StreamUrl streamUrl) throws IOException {
        // Redirects are turned off so that a 302 reaches this code and its Location header can be
        // read instead of followed.
        okhttp3.OkHttpClient client = LeanbackApplication.getBaseOkHttpClientBuilder().followRedirects(false).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(streamUrl.getUrl()).build();
        okhttp3.Response response = client.newCall(request).execute();

        StreamUrl resolvedStreamUrl = null;

        // Any 2xx keeps the original object unchanged.
        if (response.isSuccessful()){
            resolvedStreamUrl = streamUrl;
        } else if (response.code() == 302) {
            String url = response.headers().get("Location");

            if (!TextUtils.isEmpty(url)) {
                // Copies the token, scrubbing limit and index frame file, so only the URL changes.
                resolvedStreamUrl = new StreamUrl(streamUrl.getDrmToken(), url, streamUrl.getMaxScrubbingPosition(), streamUrl.getBaseIndexFrameFile());
            }
        }
        // Closed before the result is checked, so the connection is released on both the return
        // path and the throw path.
        response.close();

        if (resolvedStreamUrl == null){
            // Reached for other statuses, such as 301 or 404, and for a 302 without Location; in
            // the Rx chain this exception ends up in onStreamUrlFailed.
            throw new IOException("Failed to resolve Streamurl");
        }
        return resolvedStreamUrl;
    }

    static boolean isUnknownHostException(Exception error) {
        // Checks only the direct cause, not the error itself or deeper causes;
        // isHttpDataSourceException does the same.
        if (error.getCause() instanceof UnknownHostException) {
            return true;
        }
        return false;
    }

    static boolean isHttpDataSourceException(Exception error) {
        if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
            return true;
        }
        return false;
    }

    static boolean isBehindLiveWindowException(Exception error) {
        // Unlike the two checks above, this tests the error itself rather than its cause.
        if (error instanceof BehindLiveWindowException) {
            return true;
        }
        return false;
    }

    static boolean isInsufficientHdcpException(ExoPlaybackException exception) {
        // The type is tested first, so getRendererException, which throws for other types, is
        // reached only for renderer errors; the cast follows the instanceof test.
        return exception.type == ExoPlaybackException.TYPE_RENDERER &&
                exception.getRendererException() instanceof MediaCodec.CryptoException &&
                ((MediaCodec.CryptoException)exception.getRendererException()).getErrorCode() ==
                        MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION;
    }

    static boolean isOutputProtectionInactiveException(ExoPlaybackException exception) {
        // Same crypto error code as isInsufficientHdcpException, but raised as an unexpected error
        // rather than a renderer error, so one exception never matches both checks.
        return exception.type == ExoPlaybackException.TYPE_UNEXPECTED &&
                exception.getUnexpectedException() instanceof MediaCodec.CryptoException &&
                ((MediaCodec.CryptoException)exception.getUnexpectedException()).getErrorCode() ==
                        MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION;
    }

    /**
     * Formats a time in seconds to a string suitable for display.
     * @return The time formatted as a string.
     */
    public static String formatTime(long timeInSeconds) {
        StringBuilder builder = new StringBuilder();
        // For 3725 s: minutes 62, hours 1, seconds 3725 - 3720 = 5, and then minutes becomes 2.
        long minutes = timeInSeconds / 60;
        long hours = minutes / 60;
        long seconds = timeInSeconds - minutes * 60;
        minutes = minutes - 60 * hours;

        /* Only display hours if greater than 0 */
        builder.setLength(0);
        // Hours appear only when nonzero, and only then are minutes zero-padded: 3725 s gives
        // "1:02:05", while 65 s gives "1:05".
        if(hours > 0) {
            builder.append(hours);
            builder.append(':');
            if (minutes < 10) {
                builder.append('0');
            }
        }

        builder.append(minutes);
        builder.append(':');
        if (seconds < 10) {
            builder.append('0');
        }
        builder.append(seconds);

        return builder.toString();
    }


    /**
     * Adapts a Retrofit StreamUrl callback to LoadStreamUrlCallback for the movie, series and
     * archive requests.
     */
    private static class SimpleStreamUrlCallback implements Callback<StreamUrl>{
        private final LoadStreamUrlCallback callback;

        SimpleStreamUrlCallback(LoadStreamUrlCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<StreamUrl> call, Response<StreamUrl> response) {
            if (response.isSuccessful()) {
                callback.onStreamUrlLoaded(response.body());
            } else {
                try {
                    // Parses the error body as the API's Error JSON and wraps its presentable
                    // message, so the server's text can be shown.
                    StreamUrlException streamUrlException =
                            new StreamUrlException(new Gson().fromJson(response.errorBody().charStream(),
                                    dk.torletro.ott.leanback.api.odp.model.Error.class).getPresentableError());

                    callback.onStreamUrlFailed(streamUrlException);
                } catch (Exception e){
                    // Any failure while reading or parsing the error body, such as a missing body
                    // or malformed JSON, falls back to an exception whose message is just the HTTP
                    // status, e.g. "503".
                    RuntimeException unhandledException = new RuntimeException(String.valueOf(response.code()));
                    callback.onStreamUrlFailed(unhandledException);
                }
            }
        }

        @Override
        public void onFailure(Call<StreamUrl> call, Throwable t) {
            // Transport failures are passed on unchanged.
            callback.onStreamUrlFailed(t);
        }
    }
}
