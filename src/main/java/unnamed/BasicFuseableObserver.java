/*
 * Sits between an upstream source and a downstream observer, passing subscription and terminal
 * signals on and handing queue operations to the upstream when it offers a queue. onSubscribe must
 * run first, because it sets upstream and queueDisposable, which clear, isEmpty, isDisposed and
 * dispose use without null checks. The done flag lets only the first terminal signal reach
 * downstream. Fusion requests from downstream go through transitiveBoundaryFusion, which records
 * the granted mode in sourceMode.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Abstract base class for operators with input type T and output type R
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    public final Observer<? super R> downstream;

    public PlaybackItem upstream;

    public QueueDisposable<T> queueDisposable;

    public boolean done;

    public int sourceMode;

    public BasicFuseableObserver(Observer<? super R> actual) {
        this.downstream = actual;
    }

    // Implementation of the Observer

    @Override
    public final void onSubscribe(PlaybackItem d) {
        // A second or invalid subscription is rejected here, and downstream then receives no
        // onSubscribe.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueDisposable) {
                this.queueDisposable = (QueueDisposable<T>) d;
            }

            // Passes itself, not the upstream, so downstream fusion and dispose calls come through
            // this class.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!done) {
            done = true;
            downstream.onError(t);
        } else {
            // An error arriving after termination goes to the global plugin hook instead of
            // downstream.
            RxJavaPlugins.onError(t);
        }
    }

    // Fuseable-specific defaults

    @Override
    public final void clear() {
        queueDisposable.clear();
    }

    @Override
    public final boolean isEmpty() {
        return queueDisposable.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    // Convenience

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    /**
     * For example, mode 3 with the upstream granting 1 sets sourceMode to 1 and returns 1, while
     * mode 7 returns 0 without asking the upstream.
     */
    public final int transitiveBoundaryFusion(int mode) {
        QueueDisposable<T> qd = queueDisposable;
        if (qd != null) {
            // 4 marks a boundary; fusion across it is refused
            if ((mode & 4) == 0) {
                int m = qd.requestFusion(mode);
                if (m != 0) {
                    sourceMode = m;
                }
                return m;
            }
        }
        // No upstream queue, or a boundary request, yields 0, meaning no fusion.
        return 0;
    }

    @Override
    public int requestFusion(int mode) {
        return transitiveBoundaryFusion(mode);
    }
}
