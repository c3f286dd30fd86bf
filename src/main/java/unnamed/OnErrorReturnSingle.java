/*
 * Turns an error from the source into a success value. subscribeActual subscribes a ResumeObserver
 * to the source. That observer passes onSubscribe and onSuccess straight to the downstream
 * observer. On error it computes a replacement value with resumeFunction, or takes defaultValue
 * when no function is set.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class OnErrorReturnSingle<T> extends ObservableValue<T> {
    public final ValueMapper<? super Throwable, ? extends T> resumeFunction;
    public final T defaultValue;
    public final ObservableSource<? extends T> source;

    public OnErrorReturnSingle(ObservableSource source, ValueMapper resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
        // The only constructor leaves defaultValue null, so without a resumeFunction every error
        // ends in the null-value NullPointerException below.
        this.defaultValue = null;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        ResumeObserver resumeObserver = new ResumeObserver(observer);
        this.source.subscribe(resumeObserver);
    }

    public final class ResumeObserver implements ValueObserver<T> {
        public final ValueObserver<? super T> downstream;

        public ResumeObserver(ValueObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onError(Throwable error) {
            OnErrorReturnSingle<T> outer = OnErrorReturnSingle.this;
            ValueMapper<? super Throwable, ? extends T> function = outer.resumeFunction;
            ValueObserver observer = this.downstream;
            Object value;
            if(function != null) {
                try {
                    value = function.apply(error);
                }
                catch(Throwable mapperError) {
                    // The mapper's throwable goes through ErrorUtil.checkFatal first; the
                    // downstream then receives the original error and the mapper's failure
                    // together in one CompositeException.
                    ErrorUtil.checkFatal(mapperError);
                    observer.onError(new CompositeException(error, mapperError));
                    return;
                }
            }
            else {
                value = outer.defaultValue;
            }
            // A null replacement is reported as a NullPointerException whose cause is the original
            // error; it is never passed to onSuccess.
            if(value == null) {
                Throwable nullError = new NullPointerException("Value supplied was null");
                nullError.initCause(error);
                observer.onError(nullError);
                return;
            }
            observer.onSuccess(value);
        }

        @Override
        public final void onSubscribe(SubscriptionHandle handle) {
            this.downstream.onSubscribe(handle);
        }

        @Override
        public final void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }
    }
}
