/*
 * Collects every item of an RxJava-style source into one collection and delivers it as a single
 * success value. Each subscription gets a fresh collection from the supplier, which an inner
 * observer fills with each onNext and hands downstream on completion. If the source fails, the
 * partial collection is dropped and only the error is passed on.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.observable.ObservableConcatMapEager;

import java.util.Collection;

public final class ObservableToCollection<T, U extends Collection<? super T>> extends ObservableValue<U> implements SourceProvider2<U> {
    public final FunctionSupport.CollectionFactory collectionSupplier;
    public final Publisher2<T> source;

    public static final class CollectionObserver<T, U extends Collection<? super T>> implements StreamObserver<T>, PlaybackItem {
        /**
         * The collection is set to null on either terminal event, so the observer releases it as
         * soon as the stream ends.
         */
        public U collection;
        public final ResultObserver<? super U> downstream;
        public PlaybackItem upstream;

        public CollectionObserver(ResultObserver<? super U> downstream, U collection) {
            this.downstream = downstream;
            this.collection = collection;
        }

        @Override
        public final void onComplete() {
            U result = this.collection;
            this.collection = null;
            this.downstream.onSuccess(result);
        }

        @Override
        public final void onError(Throwable error) {
            this.collection = null;
            this.downstream.onError(error);
        }

        @Override
        public final void onSubscribe(PlaybackItem playbackItem) {
            // DisposableHelper.validate accepts only the first upstream. A second onSubscribe is
            // refused and is not forwarded downstream.
            if (DisposableHelper.validate(this.upstream, playbackItem)) {
                this.upstream = playbackItem;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T value) {
            this.collection.add(value);
        }

        @Override
        public final void dispose() {
            // dispose() and isDisposed() work only after onSubscribe has stored the upstream.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

    public ObservableToCollection(ObservableConcatMapEager toList) {
        this.source = toList;
        this.collectionSupplier = new FunctionSupport.CollectionFactory();
    }

    @Override
    public final ObservableStream<U> getSource() {
        FunctionSupport.CollectionFactory collectionSupplier = this.collectionSupplier;
        Publisher2<T> source = this.source;
        // A new CollectingObservable is built on the same source and supplier on each call.
        return new CollectingObservable(source, collectionSupplier);
    }

    @Override
    public final void subscribeActual(ResultObserver<? super U> observer) {
        Collection collection;
        try {
            // The supplier is called once per subscriber, so two subscribers never share a
            // collection.
            collection = (Collection) this.collectionSupplier.call();
        } catch (Throwable error) {
            // Fatal errors are rethrown at once. Any other supplier failure is sent to the
            // observer as onSubscribe followed by onError, and the source is never subscribed.
            CommonUtils.throwIfFatal(error);
            EmptyDisposable.error(error, observer);
            return;
        }
        this.source.subscribe(new CollectionObserver(observer, collection));
    }
}
