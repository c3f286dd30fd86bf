/*
 * Guards a service runtime call: it confirms the runtime is alive and the scheduler is
 * initialized, checks the calling thread, and then always throws IllegalStateException, so running
 * it client-side ends in an exception.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzaw;

import java.util.concurrent.Callable;

public final class ClientCallGuard implements Callable {
    public final ServiceBinder service;

    public ClientCallGuard(ServiceBinder service, zzaw event, String str) {
        this.service = service;
    }

    @Override
    public final Object call() throws Exception {
        ServiceBinder service = this.service;
        service.runtime.verifyAlive();
        TaskScheduler scheduler = service.runtime.scheduler;
        ComponentChecks.requireInitialized(scheduler);
        scheduler.checkOnThread();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
