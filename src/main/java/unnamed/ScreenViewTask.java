/*
 * Logs one screen view. It strips the screen name and class keys from the supplied bundle, builds
 * screen_view event parameters from what remains, and passes them with both screens and the
 * timestamp to logScreenView.
 */
package unnamed;

import android.os.Bundle;

public final class ScreenViewTask
implements Runnable {
    public final ScreenViewLogger analytics;
    public final Bundle bundle;
    public final ScreenInfo fromScreen;
    public final ScreenInfo toScreen;
    public final long timestamp;

    public ScreenViewTask(ScreenViewLogger analytics, Bundle bundle, ScreenInfo fromScreen, ScreenInfo toScreen, long timestamp) {
        this.analytics = analytics;
        this.bundle = bundle;
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        Bundle bundle = this.bundle;
        // These removals change the very Bundle object given to the constructor, not a copy.
        bundle.remove("screen_name");
        bundle.remove("screen_class");
        ScreenViewLogger analytics = this.analytics;
        EventParamsUtil eventUtils = analytics.service.eventUtils;
        Checks.checkInitialized(eventUtils);
        Bundle params = eventUtils.buildEventParams("screen_view", bundle, null, false);
        ScreenInfo toScreen = this.toScreen;
        long timestamp = this.timestamp;
        analytics.logScreenView(this.fromScreen, toScreen, timestamp, true, params);
    }
}
