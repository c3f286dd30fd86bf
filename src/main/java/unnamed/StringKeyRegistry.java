/*
 * Serves three roles depending on the constructor. It can be a two-way registry between strings
 * with stored indices, a remote call that sends three captured strings to a service, or a client
 * call that writes one string into a service transaction. The three fields hold whatever the
 * chosen constructor stored, so each method assumes the types its own constructor put there. For
 * example, calling register on an instance built from strings fails with ClassCastException.
 */
package unnamed;

import android.os.Parcel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StringKeyRegistry implements RemoteCall, ClientCall {
    public final Object capturedValues;
    public final Object capturedKeys;
    public final Object capturedIndices;

    /**
     * Stores the three values as given; run casts all three to String, and execute casts them to
     * connection, callback and string.
     */
    public StringKeyRegistry(Object obj, Object obj2, Object obj3) {
        this.capturedValues = obj;
        this.capturedKeys = obj2;
        this.capturedIndices = obj3;
    }

    /**
     * Null-checks the classifier and the argument list, naming them in any error, and keeps the
     * nested registry as the third value.
     */
    public StringKeyRegistry(ClassifierRef classifierRef, List list, StringKeyRegistry stringKeyRegistry) {
        NullChecks.checkParameter("classifierDescriptor", classifierRef);
        NullChecks.checkParameter("arguments", list);
        this.capturedValues = classifierRef;
        this.capturedKeys = list;
        this.capturedIndices = stringKeyRegistry;
    }

    /**
     * Registry use: the first map goes from key to value, the second from value to key, and the
     * third from key to index.
     */
    public StringKeyRegistry() {
        this.capturedValues = new HashMap<>();
        this.capturedKeys = new HashMap<>();
        this.capturedIndices = new HashMap<>();
    }

    @Override
    public final void run(ServiceHolder serviceHolder) {
        try {
            serviceHolder.service.send((String) this.capturedValues, (String) this.capturedKeys, (String) this.capturedIndices);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void execute(Api.Client2 client2, Object obj) {
        try {
            ConnectionState connection = (ConnectionState) this.capturedValues;
            Cast.MessageCallback callback = (Cast.MessageCallback) this.capturedKeys;
            String str = (String) this.capturedIndices;
            BaseClient baseClient = (CastClient) client2;
            TaskCompletion completion = (TaskCompletion) obj;
            // Fails with the "Not active connection" message when the connection state is 1,
            // before the service is touched.
            Conditions.checkState(connection.state != 1, "Not active connection");
            // With a null callback nothing is sent, but the task still completes with a null
            // result.
            if (callback != null) {
                BinderProxy proxy = (CastService) baseClient.getService();
                Parcel parcel = proxy.obtainData();
                parcel.writeString(str);
                proxy.transact(parcel, 12);
            }
            completion.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A missing key returns 0, the same result as a key registered with index 0.
     */
    public final int indexOf(String str) {
        Integer num = (Integer) ((Map) this.capturedIndices).get(str);
        if (num != null) {
            return num;
        }
        return 0;
    }

    /**
     * Registering str again overwrites its value and index but leaves the old reverse entry;
     * register(1, "a", "x") followed by register(2, "a", "y") leaves both x→a and y→a.
     */
    public final void register(int i, String str, String str2) {
        ((Map) this.capturedValues).put(str, str2);
        ((Map) this.capturedKeys).put(str2, str);
        Integer index = i;
        ((Map) this.capturedIndices).put(str, index);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
