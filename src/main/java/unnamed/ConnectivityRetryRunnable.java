/*
 * Runs one upload attempt for a sync context. It first has the guard run an IndexedTask over the
 * uploader's store, then uploads directly when the active network is connected, or hands a
 * RescheduleTask to the guard otherwise. A SynchronizationException thrown inside the try block
 * schedules the same context again with the attempt count raised by one, and the completion
 * callback runs in every case.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class ConnectivityRetryRunnable implements Runnable {
    public final EventUploader uploader;
    public final SyncContext syncContext;
    public final int attempt;
    public final Runnable callback;
    
    public ConnectivityRetryRunnable(final EventUploader uploader, final SyncContextValue syncContext, final int attempt, final Runnable callback) {
        this.uploader = uploader;
        this.syncContext = syncContext;
        this.attempt = attempt;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        final EventUploader uploader = this.uploader;
        final SyncContext syncContext = this.syncContext;
        final int attempt = this.attempt;
        final Runnable callback = this.callback;
        final ValueProvider2 guard = uploader.guard;
        try {
            final Closeable2 store = uploader.store;
            // If this step throws SynchronizationException, the network check, upload and
            // RescheduleTask are all skipped and only the retry below runs.
            guard.provide(new IndexedTask(4, store));
            // getActiveNetworkInfo may return null when no network is active, so both null and
            // not-connected take the reschedule path.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                uploader.upload(syncContext, attempt);
            }
            else {
                guard.provide(new RescheduleTask(uploader, syncContext, attempt));
            }
        }
        catch (final SynchronizationException ex) {
            final RetryScheduler scheduler = uploader.scheduler;
            // Example: a failure during attempt 2 schedules attempt 3 for the same sync context.
            final int n = attempt + 1;
            scheduler.schedule(syncContext, n);
        }
        finally {
            // Placed in finally so the caller is notified whether the upload succeeded, was
            // rescheduled, failed, or an unchecked exception escaped.
            callback.run();
        }
    }
}
