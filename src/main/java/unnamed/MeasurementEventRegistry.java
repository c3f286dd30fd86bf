/*
 * Registers event listeners with a measurement service. Each listener is wrapped and stored with
 * its wrapper as a pair in the service's list. A listener already present, compared by equals, is
 * rejected with a warning. The wrapper is then registered directly if a remote service is bound.
 * If that call throws one of the caught exceptions, or no remote service exists, registration is
 * queued as a task for the service.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

public final class MeasurementEventRegistry
{
    public final MeasurementService service;

    public interface OnEventListener extends MeasurementListener
    {
    }

    public MeasurementEventRegistry(final MeasurementService service) {
        this.service = service;
    }

    public final void addEventListener(final OnEventListener listener) {
        final MeasurementService service = this.service;
        service.getClass();
        final ArrayList listeners = service.listeners;
        final ListenerWrapper listenerWrapper;
        // One lock on the list covers both the duplicate scan and the add, so two threads cannot
        // both add the same listener.
        synchronized (listeners) {
            for (int i = 0; i < service.listeners.size(); ++i) {
                if (listener.equals(((Pair)service.listeners.get(i)).first)) {
                    Log.w(service.tag, "OnEventListener already registered.");
                    return;
                }
            }
            listenerWrapper = new ListenerWrapper(listener);
            service.listeners.add(new Pair((Object)listener, (Object)listenerWrapper));
        }
        if (service.remoteService != null) {
            try {
                service.remoteService.registerOnMeasurementEventListener(listenerWrapper);
                return;
            }
            catch (IllegalStateException ex) {}
            catch (final BadParcelableException ex2) {}
            catch (final IllegalArgumentException ex3) {}
            catch (final NetworkOnMainThreadException ex4) {}
            catch (final NullPointerException ex5) {}
            catch (final RemoteException ex6) {}
            catch (final SecurityException ex7) {}
            catch (final UnsupportedOperationException ex8) {}
            Log.w(service.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
        }
        // Reached when no remote service is bound and also when the direct call failed; the queued
        // task carries the same wrapper.
        service.enqueue(new ServiceEventTask(service, listenerWrapper, 1));
    }
}
