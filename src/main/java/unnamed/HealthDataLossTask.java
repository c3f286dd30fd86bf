/*
 * When a() runs, passes the stored data with a fixed data-loss message and code 5 to logHealthData
 * on the client's h field, wrapping the data and two nulls in c13.
 */
package unnamed;

import android.os.RemoteException;

public final class HealthDataLossTask extends qx5 {
    public final String message = "Error with data collection. Data lost.";
    public final ez5 client;
    public final Object data;

    public HealthDataLossTask(ez5 client, Object data) {
        super(client, false);
        this.client = client;
        this.data = data;
    }

    @Override // unnamed.qx5
    public final void a() throws RemoteException {
        final ss5 server = this.client.h;
        qh3.i(server);
        server.logHealthData(5, this.message, new c13<>(this.data), new c13<>(null), new c13<>(null));
    }
}
