/*
 * Collects every item of a Flow2 source into a fresh collection and delivers it once to a
 * ResultObserver when the source completes. subscribeActual gets a new ArrayList from the supplier
 * for each subscription and subscribes a ToListSubscriber to the source. That subscriber requests
 * all items, adds each one, hands over the collection on completion and drops it on error.
 * fuseToFlow offers the same job as a FlowableToList.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.flowable.FlowableToList;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ArrayListSupplier;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToListSingle<T, U extends Collection<? super T>> extends ObservableValue<U> implements Provider2<U> {
    public final Callable<U> collectionSupplier;
    public final Flow2<T> source;

    public static final class ToListSubscriber<T, U extends Collection<? super T>> implements Observer<T>, PlaybackItem {
        public U collection;
        public final ResultObserver<? super U> observer;
        public Subscription subscription;

        @Override
        public final void dispose() {
            this.subscription.cancel();
            // isDisposed checks for this CANCELLED marker.
            this.subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return this.subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public final void onComplete() {
            // Upstream has finished, so its handle is dropped before the collection is handed
            // over.
            this.subscription = SubscriptionHelper.CANCELLED;
            this.observer.onSuccess(this.collection);
        }

        @Override
        public final void onError(Throwable th) {
            // Drops the partial collection so its items can be released.
            this.collection = null;
            this.subscription = SubscriptionHelper.CANCELLED;
            this.observer.onError(th);
        }

        @Override
        public final void onNext(T t) {
            this.collection.add(t);
        }

        @Override
        public final void onSubscribe(Subscription subscription2) {
            // validate refuses a second subscription and cancels the newcomer, so only the first
            // upstream is kept.
            if (SubscriptionHelper.validate(this.subscription, subscription2)) {
                this.subscription = subscription2;
                // Downstream gets its disposable before any request, so it can dispose before
                // items start to flow.
                this.observer.onSubscribe(this);
                // Long.MAX_VALUE requests without bound, so every item is gathered in memory.
                subscription2.request(Long.MAX_VALUE);
            }
        }

        public ToListSubscriber(ResultObserver<? super U> resultObserver, U u) {
            this.observer = resultObserver;
            this.collection = u;
        }
    }

    public ToListSingle(UpstreamFlow upstream) {
        Callable callable = ArrayListSupplier.asCallable();
        this.source = upstream;
        this.collectionSupplier = callable;
    }

    @Override
    public final Flow2<U> fuseToFlow() {
        return new FlowableToList(this.source, this.collectionSupplier);
    }

    @Override
    public final void subscribeActual(ResultObserver<? super U> resultObserver) {
        U call;
        try {
            // A new collection for each subscription keeps concurrent subscribers from sharing
            // one.
            call = this.collectionSupplier.call();
            ObjectChecks.requireNonNull("The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.", call);
        } catch (Throwable th) {
            ErrorHelper.throwIfFatal(th);
            // A supplier failure reaches the observer through EmptyDisposable, which signals
            // onSubscribe and then onError; the source is then not subscribed.
            EmptyDisposable.error(th, resultObserver);
            return;
        }
        this.source.subscribe(new ToListSubscriber<>(resultObserver, call));
    }
}
