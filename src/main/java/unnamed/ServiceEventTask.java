/*
 * Runs one of two calls on the client's measurement service as a MeasurementTask, chosen by the
 * mode passed in. Mode 0 asks the service to generate an event id for an EventIdReceiver. Any
 * other mode registers a MeasurementEventListener. callback must have the type matching mode, or
 * the cast throws.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceEventTask extends MeasurementTask {
    public final int mode;
    public final MeasurementClient service;
    public final ServiceCallback callback;

    public ServiceEventTask(MeasurementClient client, ServiceCallback serviceCallback, int i2) {
        super(client, true);
        this.mode = i2;
        this.service = client;
        this.callback = serviceCallback;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (mode) {
            case 0:
                MeasurementService measurementService = service.service;
                Checks.checkNotNull(measurementService);
                measurementService.generateEventId((EventIdReceiver) callback);
                break;
            default:
                MeasurementService measurementService2 = service.service;
                Checks.checkNotNull(measurementService2);
                measurementService2.registerOnMeasurementEventListener((MeasurementEventListener) callback);
                break;
        }
    }

    @Override
    public final void onFailure() {
        // Only mode 0 reacts to failure, by delivering null to its EventIdReceiver; other modes do
        // nothing.
        switch (mode) {
            case 0:
                ((EventIdReceiver) callback).deliver(null);
                break;
        }
    }
}
