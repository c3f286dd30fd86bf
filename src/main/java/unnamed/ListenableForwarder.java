/*
 * Forwards listener registration to the ListenableTask given at construction; addListener adds
 * nothing of its own, so each listener runs when and where the delegate completes.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ListenableForwarder extends ForwardingFutureBase implements ListenableTask {


    @Override
    public final void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }

    public ListenableForwarder(com.google.android.gms.internal.cast.z1 sessionResultFuture) {
        this.delegate = sessionResultFuture;
    }
    public final ListenableTask delegate;

}
