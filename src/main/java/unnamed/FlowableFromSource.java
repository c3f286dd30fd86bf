/*
 * Adapts a FlowSource publisher into an ObservableBase. Each subscription wraps the observer in a
 * SourceSubscriber, which forwards every signal unchanged, requests an unbounded amount, and acts
 * as the downstream's dispose handle by cancelling the upstream.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FlowableFromSource<T> extends ObservableBase<T> {
    public final FlowSource<? extends T> source;

    public FlowableFromSource(FlowSource<? extends T> publisher) {
        this.source = publisher;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        // A new subscriber is made for each subscription, so each observer holds its own upstream
        // handle.
        this.source.subscribe(new SourceSubscriber(observer));
    }

    public static final class SourceSubscriber<T> implements UpstreamSubscriber<T>, PlaybackItem {
        public final ValueObserver<? super T> downstream;
        public UpstreamHandle upstream;

        public SourceSubscriber(ValueObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void dispose() {
            this.upstream.cancel();
            // The CANCELLED sentinel is what isDisposed compares against.
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final void onSubscribe(UpstreamHandle subscription) {
            // Accepts only the first subscription; validate refuses a second one while one is
            // held.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Requested after onSubscribe, so the observer can dispose before items start; the
                // unbounded amount means no backpressure.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
