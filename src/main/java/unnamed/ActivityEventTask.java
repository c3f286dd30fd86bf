/*
 * Runs one of two calls on the client's measurement service as a MeasurementTask, stamped with the
 * inherited timestamp. The String constructor sets mode 0, which ends an ad-unit exposure for that
 * string. The ActivityLifecycleBridge constructor sets mode 1, which reports the activity as
 * resumed. execute casts source and payload back to the types each constructor stored, so mode and
 * those fields must stay paired.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityEventTask extends MeasurementTask {
    /**
     * Fixed by the constructor that ran: 0 takes the ad-exposure branch, and any other value takes
     * the activity-resume branch.
     */
    public final int mode;
    public final Object source;
    public final Object payload;

    public ActivityEventTask(ActivityLifecycleBridge bridge, Activity activity) {
        super(bridge.client, true);
        this.mode = 1;
        this.source = bridge;
        this.payload = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (mode) {
            case 0:
                MeasurementService service = ((MeasurementClient) source).service;
                Checks.checkNotNull(service);
                service.endAdUnitExposure((String) payload, timestamp);
                break;
            default:
                MeasurementService service2 = ((ActivityLifecycleBridge) source).client.service;
                Checks.checkNotNull(service2);
                Activity activity = (Activity) this.payload;
                // The activity reaches the service wrapped in an ObjectHolder, not passed
                // directly.
                service2.onActivityResumed(new ObjectHolder<>(activity), timestamp);
                break;
        }
    }

    public ActivityEventTask(MeasurementClient client, String str) {
        super(client, true);
        this.mode = 0;
        this.source = client;
        this.payload = str;
    }
}
