/*
 * Flow operator that passes each upstream onNext, onComplete and onError to a scheduler worker as
 * a task, handing it to the worker's b together with a delay. subscribeActual wraps the
 * downstream, calls the scheduler's a() for a worker and subscribes a DelaySubscriber to the
 * source. Requests and cancellation go straight upstream, and the completion and error tasks
 * dispose the worker after delivering their signal.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.TimeUnit;

public final class DelayOperator<T> extends UpstreamOperator<T, T> {
    public final long delay;
    public final boolean delayError;
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public DelayOperator(Flow2 flow2, long j, TimeUnit timeUnit, Scheduler scheduler) {
        super(flow2);
        this.delay = j;
        this.unit = timeUnit;
        this.scheduler = scheduler;
        // Fixed to false here; this one flag decides both the downstream wrapping in
        // subscribeActual and the zero error delay in onError.
        this.delayError = false;
    }

    @Override
    public final void subscribeActual(Disposable<? super T> disposable) {
        // With delayError false, the only case this constructor produces, the downstream is
        // wrapped in SerializedSubscriber; otherwise it would be passed through unchanged.
        Disposable serializedSubscriber = this.delayError ? disposable : new SerializedSubscriber(disposable);
        Scheduler.Worker worker = this.scheduler.a();
        boolean z = this.delayError;
        source.subscribe(new DelaySubscriber(serializedSubscriber, this.delay, this.unit, worker, z));
    }

    public static final class DelaySubscriber<T> implements Observer<T>, Subscription {
        public final Disposable<? super T> downstream;
        public final long delay;
        public final boolean delayError;
        public final TimeUnit unit;
        public Subscription upstream;
        public final Scheduler.Worker worker;

        public final class OnCompleteTask implements Runnable {
            public OnCompleteTask() {
            }

            @Override
            public final void run() {
                try {
                    DelaySubscriber.this.downstream.onComplete();
                } finally {
                    // Disposing in finally releases the worker even when the downstream's
                    // onComplete throws.
                    DelaySubscriber.this.worker.dispose();
                }
            }
        }

        public final class OnErrorTask implements Runnable {
            public final Throwable error;

            public OnErrorTask(Throwable th) {
                this.error = th;
            }

            @Override
            public final void run() {
                try {
                    DelaySubscriber.this.downstream.onError(this.error);
                } finally {
                    DelaySubscriber.this.worker.dispose();
                }
            }
        }

        public final class OnNextTask implements Runnable {
            public final T value;

            public OnNextTask(T t) {
                this.value = t;
            }

            @Override
            public final void run() {
                DelaySubscriber.this.downstream.onNext(this.value);
            }
        }

        public DelaySubscriber(Disposable<? super T> disposable, long j, TimeUnit timeUnit, Scheduler.Worker worker2, boolean z) {
            this.downstream = disposable;
            this.delay = j;
            this.unit = timeUnit;
            this.worker = worker2;
            this.delayError = z;
        }

        @Override
        public final void onComplete() {
            this.worker.b(new OnCompleteTask(), this.delay, this.unit);
        }

        @Override
        public final void onError(Throwable th) {
            // Errors get zero delay unless delayError is set; with a 500 ms delay and delayError
            // false, the error task gets 0 ms while the onNext tasks before it each carry 500 ms.
            this.worker.b(new OnErrorTask(th), this.delayError ? this.delay : 0L, this.unit);
        }

        @Override
        public final void cancel() {
            // Cancels the upstream subscription and then disposes the worker, so both the source
            // and the scheduling side are released.
            this.upstream.cancel();
            this.worker.dispose();
        }

        @Override
        public final void onNext(T t) {
            this.worker.b(new OnNextTask(t), this.delay, this.unit);
        }

        @Override
        public final void onSubscribe(Subscription subscription) {
            // validate accepts the subscription only when none is stored yet; a second one is
            // cancelled, so the downstream sees onSubscribe only once.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void request(long j) {
            // Requests pass straight upstream, so the source governs backpressure and the delay
            // does not.
            this.upstream.request(j);
        }
    }
}
