/*
 * Queues one remote call on the measurement service, chosen by kind. Kind 0 sets a conditional
 * user property from a Bundle, using the inherited timestamp. Kind 1 asks for the cached app
 * instance id and sends it to a BundleReceiver. Kind 2 reports an activity stop, using the
 * inherited elapsed-realtime value. On failure only kind 1 reacts, answering its receiver with a
 * null bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class BundleTask extends MeasurementCall {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public BundleTask(MeasurementSdk owner, Object payload, int i) {
        super(owner, true);
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (this.kind) {
            case 0:
                MeasurementService service = ((MeasurementSdk) this.owner).service;
                Checks.checkNotNull(service);
                service.setConditionalUserProperty((Bundle) this.payload, this.timestamp);
                return;
            case 1:
                MeasurementService service2 = ((MeasurementSdk) this.owner).service;
                Checks.checkNotNull(service2);
                service2.getCachedAppInstanceId((BundleReceiver) this.payload);
                return;
            default:
                // Every kind other than 0 and 1 lands here, and it needs owner to be an
                // ActivityCallbacks, as the second constructor sets it.
                MeasurementService service3 = ((ActivityCallbacks) this.owner).sdk.service;
                Checks.checkNotNull(service3);
                service3.onActivityStopped(new ValueWrapper<>((Activity) this.payload), this.elapsedRealtime);
                return;
        }
    }

    @Override
    public final void onFailure() {
        switch (this.kind) {
            case 1:
                ((BundleReceiver) this.payload).onBundleReceived(null);
                return;
            default:
                return;
        }
    }

    /**
     * Fixes kind at 2 so that execute takes the activity-stopped branch.
     */
    public BundleTask(ActivityCallbacks callbacks, Activity activity) {
        super(callbacks.sdk, true);
        this.kind = 2;
        this.owner = callbacks;
        this.payload = activity;
    }
}
