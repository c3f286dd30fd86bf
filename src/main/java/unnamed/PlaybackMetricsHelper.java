/*
 * Static one-line forwarders to the Android playback metrics and track-change builders and to
 * View.setRenderEffect. All of these APIs were added in Android 12 (API 31), so callers must run
 * on that level or newer.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.View;

public final class PlaybackMetricsHelper {
    public static PlaybackMetrics.Builder createBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesDropped(i);
    }

    public static void clearRenderEffect(View view) {
        // Passing null removes any render effect set on the view.
        view.setRenderEffect(null);
    }
}
