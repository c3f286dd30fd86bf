/*
 * Tells the ServiceClientBase machinery how to reach the cast device-controller service: the bind
 * action, the interface descriptor, the feature list and a minimum version number. It also turns
 * the binder that comes back into a CastServiceProxy. The constructor hands all its arguments
 * straight to the base class and keeps no state of its own.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class CastServiceClient extends ServiceClientBase {
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        CastServiceProxy castServiceProxy;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            castServiceProxy = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
            // queryLocalInterface returns a local object when the binder lives in this process.
            // That object is reused only if it already is a CastServiceProxy; otherwise a new
            // proxy wraps the binder with the same descriptor that getServiceDescriptor reports.
            castServiceProxy = localInterface instanceof CastServiceProxy ? (CastServiceProxy) localInterface : new CastServiceProxy(iBinder, "com.google.android.gms.cast.internal.ICastService");
        }
        return castServiceProxy;
    }

    @Override
    public final Feature[] getFeatures() {
        return CastFeatures.features;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    public CastServiceClient(Context context, Looper looper, int i, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener, ClientSettings clientSettings) {
        super(context, looper, i, connectionCallbacks, onConnectionFailedListener, clientSettings);
    }
}
