/*
 * Runnable that carries one of three jobs, chosen by the constructor used and kept in kind. Kind 0
 * applies an application status to a CastClientImpl, kind 1 applies one to the CastConnection held
 * by CastClientCallbacks, and kind 2 hands a task result to a wrapped success listener. Both
 * status jobs store a changed status string and notify the listener on a change or on the first
 * update, then clear the first-update flag.
 */
package unnamed;

import com.google.android.gms.cast.internal.zza;

public final class CastStatusRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object argument;

    public CastStatusRunnable(CastClientCallbacks source, zza argument) {
        this.kind = 1;
        this.source = source;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.source;
        int i = this.kind;
        boolean z = true;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                CastClientImpl castClientImpl = (CastClientImpl) obj;
                zza status = (zza) obj2;
                Logger logger = CastClientImpl.LOG;
                // z starts true and is cleared only when the incoming string equals the stored
                // one, so an equal status leaves applicationStatus untouched.
                String str = status.a;
                if (!ValueUtils.areEqual(str, castClientImpl.applicationStatus)) {
                    castClientImpl.applicationStatus = str;
                } else {
                    z = false;
                }
                Object[] objArr = {Boolean.valueOf(z), Boolean.valueOf(castClientImpl.firstApplicationStatusUpdate)};
                logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", objArr);
                CastApi.Listener listener = castClientImpl.listener;
                // While firstApplicationStatusUpdate is true the listener fires even if nothing
                // changed; a null listener is skipped, but the flag is still cleared.
                if (listener != null && (z || castClientImpl.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                // Cleared after every update, so later statuses equal to the stored one no longer
                // reach the listener.
                castClientImpl.firstApplicationStatusUpdate = false;
                return;
            case 1:
                // Same steps as kind 0, applied to the connection reached through the callbacks
                // object.
                CastConnection connection = ((CastClientCallbacks) obj).connection;
                zza status2 = (zza) obj2;
                Logger logger2 = CastConnection.LOG;
                String str2 = status2.a;
                if (!ValueUtils.areEqual(str2, connection.applicationStatus)) {
                    connection.applicationStatus = str2;
                } else {
                    z = false;
                }
                Object[] objArr2 = {Boolean.valueOf(z), Boolean.valueOf(connection.firstApplicationStatusUpdate)};
                logger2.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", objArr2);
                CastApi.Listener listener2 = connection.listener;
                if (listener2 != null && (z || connection.firstApplicationStatusUpdate)) {
                    listener2.onApplicationStatusChanged();
                }
                connection.firstApplicationStatusUpdate = false;
                return;
            default:
                // The listener is read and called while holding the wrapper's lock; if it is null,
                // getResult is never called and nothing is delivered.
                synchronized (((SuccessListenerWrapper) obj2).lock) {
                    ResultListener resultListener = ((SuccessListenerWrapper) obj2).listener;
                    if (resultListener != null) {
                        resultListener.onSuccess(((TaskResult) obj).getResult());
                    }
                }
                return;
        }
    }

    /**
     * Kind 2 takes its arguments reversed compared with the other constructors: the wrapper comes
     * first and the task result second.
     */
    public CastStatusRunnable(SuccessListenerWrapper argument, TaskResult source) {
        this.kind = 2;
        this.argument = argument;
        this.source = source;
    }

    /**
     * Kind 0 applies the status directly to the CastClientImpl.
     */
    public CastStatusRunnable(CastClientImpl source, zza argument) {
        this.kind = 0;
        this.source = source;
        this.argument = argument;
    }
}
