/*
 * Passes the stored client and its id to the service's generated addClientEntry lambda method when
 * the remote side of the watched binder dies.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.cast.tv.internal.CastTvHostService;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final CastTvHostService service;
    public final TvClient client;
    public final int clientId;

    public BinderDeathRecipient(CastTvHostService castTvHostService, TvClient tvClient, int clientId) {
        this.service = castTvHostService;
        this.client = tvClient;
        this.clientId = clientId;
    }

    @Override
    public final void binderDied() {
        this.service._lambda$addClientEntry$0$com_google_android_gms_cast_tv_internal_CastTvHostService(this.client, this.clientId);
    }
}
