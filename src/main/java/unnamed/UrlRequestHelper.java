/*
 * Static helpers that add User-Agent or Range headers to an android.net.http UrlRequest builder,
 * and that pass lifecycle mode 2 to a SurfaceView's setSurfaceLifecycle.
 */
package unnamed;

import android.net.http.UrlRequest;
import android.view.SurfaceView;

public final class UrlRequestHelper {

    public static void addUserAgent(UrlRequest.Builder builder, String userAgentProperty) {
        builder.addHeader("User-Agent", userAgentProperty);
    }

    public static void configureSurface(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static void addRangeHeader(UrlRequest.Builder builder, String str) {
        // The range string is added exactly as given, with no formatting or checking here.
        builder.addHeader("Range", str);
    }
}
