/*
 * Adapts the cast bridge to DiscoveryControl. Start is forwarded to the bridge's m. Stop logs,
 * clears the bridge's c, then passes the bridge to the media router's h on the main thread. Calls
 * from other threads post IndexedRunnable(3, bridge) to the main looper instead.
 */
package unnamed;

import android.os.Looper;

public final class DiscoveryStopCallback implements DiscoveryControl {

    public final com.google.android.gms.internal.cast.b castBridge;

    public DiscoveryStopCallback(com.google.android.gms.internal.cast.b bridge) {
        this.castBridge = bridge;
    }

    @Override // unnamed.DiscoveryControl
    public final void startDiscovery() {
        com.google.android.gms.internal.cast.b bridge = this.castBridge;
        bridge.m();
    }

    @Override // unnamed.DiscoveryControl
    public final void stopDiscovery() {
        com.google.android.gms.internal.cast.b bridge = this.castBridge;
        com.google.android.gms.internal.cast.b.f.debug("Stopping RouteDiscovery.", new Object[0]);
        bridge.c.clear();
        // Router calls happen only on the main thread; other threads hand the work off and return
        // without touching the router.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MediaRouterHolder mediaRouterHolder = bridge.e;
            // The router is created lazily from the holder's context and cached there, so later
            // stops reuse it; a null router ends the stop without a router call.
            if (mediaRouterHolder.mediaRouter == null) {
                mediaRouterHolder.mediaRouter = androidx.mediarouter.media.k.d(mediaRouterHolder.context);
            }
            androidx.mediarouter.media.k router = mediaRouterHolder.mediaRouter;
            if (router != null) {
                router.h(bridge);
                return;
            }
            return;
        }
        new MainHandler(Looper.getMainLooper()).post(new IndexedRunnable(3, bridge));
    }
}
