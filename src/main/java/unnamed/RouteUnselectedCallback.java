/*
 * Forwards one router callback to the remote display service as two successive calls with fixed
 * onRouteUnselected strings; the second string notes that no device was selected.
 */
package unnamed;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class RouteUnselectedCallback extends androidx.mediarouter.media.k.a {
    public final CastRemoteDisplayLocalService service;

    public RouteUnselectedCallback(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.service = castRemoteDisplayLocalService;
    }

    @Override
    public final void i() {
        this.service.a("onRouteUnselected");
        this.service.a("onRouteUnselected, no device was selected");
    }
}
