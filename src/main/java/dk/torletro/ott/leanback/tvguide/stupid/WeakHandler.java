/*
 * Handler base that holds its subject only weakly, so queued messages don't keep the subject
 * alive. Once the subject has been collected, incoming messages are dropped and the subclass hook
 * is not called.
 */
package dk.torletro.ott.leanback.tvguide.stupid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mRef;

    public WeakHandler(@NonNull Looper looper, T subject) {
        super(looper);
        mRef = new WeakReference<>(subject);
    }

    /**
     * Binds to the calling thread's Looper through Handler's no-argument constructor.
     */
    public WeakHandler(T subject) {
        mRef = new WeakReference<>(subject);
    }

    @Override
    public final void handleMessage(Message msg) {
        T subject = mRef.get();
        if (subject == null) return;
        handleMessage(msg, subject);
    }

    protected abstract void handleMessage(final Message msg, @NonNull final T subject);
}
