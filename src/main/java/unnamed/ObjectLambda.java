/*
 * One two-field capture that serves three interfaces, and the meaning of first and second depends
 * on which method is called. As a ListenerSet event it passes an event time and a cue group to
 * DefaultAnalyticsCollector.k0. As a supplier it records dropped-event counts in a transport's
 * event store. As a task continuation it writes the outcome of a remote-config fetch and passes
 * the task through.
 */
package unnamed;

import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import java.util.Date;
import java.util.Map;

public final class ObjectLambda implements ListenerSet.Event, ValueProvider2.Supplier, TaskContinuation {

    public final Object first;
    public final Object second;

    public ObjectLambda(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    // ------- ListenerSet.Event -------

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.k0(
                (AnalyticsListener.EventTime) this.first,
                (CueGroup) this.second,
                (AnalyticsListener) listener
        );
    }

    // ------- ValueProvider2.Supplier -------

    @Override
    public final Object get() {
        // Here first must be the TransportUploader and second a map from String keys to counts.
        TransportUploader transport = (TransportUploader) this.first;
        Map<String, Integer> dropped = (Map) this.second;

        // Each entry is recorded with reason INVALID_PAYLOD and its count widened to long. An
        // empty map records nothing, and the supplier always returns null.
        for (Map.Entry<String, Integer> entry : dropped.entrySet()) {
            transport.eventStore.recordLogEventDropped(
                    (long) entry.getValue(),
                    LogEventDropped.Reason.INVALID_PAYLOD,
                    entry.getKey()
            );
        }
        return null;
    }

    // ------- TaskContinuation -------

    @Override
    public final Object then(TaskResult task) {
        // Here first must be the remote-config handler and second the time stored after a
        // successful fetch.
        com.google.firebase.remoteconfig.internal.a handler =
                (com.google.firebase.remoteconfig.internal.a) this.first;
        Date date = (Date) this.second;

        int[] iArr = com.google.firebase.remoteconfig.internal.a.j;

        // Values written to last_fetch_status: -1 on success, together with
        // last_fetch_time_in_millis from date.getTime(); 2 for a throttled fetch; 1 for any other
        // exception.
        if (task.isSuccessful()) {
            // Success
            com.google.firebase.remoteconfig.internal.b storage = handler.g;
            // Each write runs while holding the monitor of storage.b.
            synchronized (storage.b) {
                storage.a.edit()
                        .putInt("last_fetch_status", -1) // SUCCESS
                        .putLong("last_fetch_time_in_millis", date.getTime())
                        .apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task whose exception is null writes nothing.
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.b storage = handler.g;
                    synchronized (storage.b) {
                        storage.a.edit()
                                .putInt("last_fetch_status", 2) // THROTTLED
                                .apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b storage = handler.g;
                    synchronized (storage.b) {
                        storage.a.edit()
                                .putInt("last_fetch_status", 1) // FAILURE
                                .apply();
                    }
                }
            }
        }
        // The task is returned unchanged, so the chain continues with its original result.
        return task;
    }
}
