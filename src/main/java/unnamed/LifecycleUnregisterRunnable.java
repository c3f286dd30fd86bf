/*
 * Defers removing an activity lifecycle callbacks object: run unregisters the stored callbacks
 * from the stored Application, so the removal can be scheduled as a Runnable.
 */
package unnamed;

import android.app.Application;

public final class LifecycleUnregisterRunnable implements Runnable {
    public final Application application;
    public final LifecycleTracker.Callbacks callbacks;

    public LifecycleUnregisterRunnable(Application application, LifecycleTracker.Callbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
