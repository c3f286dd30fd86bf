/*
 * Shortcuts subscription when values can be read synchronously. A Callable source is called once
 * and its value is mapped to a publisher. If that publisher is also a Callable, its value is
 * emitted through a ScalarSubscription instead of a real subscribe. Thrown errors become error
 * signals and null values become completion, both delivered through EmptySubscription.
 * ScalarMapPublisher runs the same mapping step for a value fixed at construction, once per
 * subscriber.
 */
package unnamed;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;

import java.util.concurrent.Callable;

public final class FlowableScalarMap {
    /**
     * Returns true whenever the seed is a Callable, because every branch below then signals or
     * subscribes downstream itself. False means nothing was done and the caller must subscribe
     * normally.
     */
    public static <T, R> boolean subscribeScalar(StreamSource<T> seed, StreamSubscriber<? super R> downstream, MapperFunction<? super T, ? extends StreamSource<? extends R>> mapper) {
        if (seed instanceof Callable) {
            Object value;
            try {
                value = ((Callable) seed).call();
            } catch (Throwable throwable) {
                Helpers.throwIfFatal(throwable);
                EmptySubscription.error(throwable, downstream);
                return true;
            }
            // A null from the seed is treated as an empty source: downstream only completes and
            // the mapper is never called.
            if (value == null) {
                EmptySubscription.complete(downstream);
                return true;
            }
            StreamSource publisher;
            try {
                Object mapped = mapper.apply((T) value);
                ObjectChecks.requireNonNull("The mapper returned a null Publisher", mapped);
                publisher = (StreamSource) mapped;
            } catch (Throwable throwable) {
                Helpers.throwIfFatal(throwable);
                EmptySubscription.error(throwable, downstream);
                return true;
            }
            // When the mapped publisher is also a Callable, its value is read here and handed over
            // in a ScalarSubscription, which emits it and completes once downstream requests.
            if (publisher instanceof Callable) {
                Object scalar;
                try {
                    scalar = ((Callable) publisher).call();
                } catch (Throwable throwable) {
                    Helpers.throwIfFatal(throwable);
                    EmptySubscription.error(throwable, downstream);
                    return true;
                }
                if (scalar == null) {
                    EmptySubscription.complete(downstream);
                    return true;
                }
                downstream.onSubscribe(new ScalarSubscription<>(scalar, downstream));
            } else {
                publisher.subscribe(downstream);
            }
            return true;
        }
        return false;
    }

    public static final class ScalarMapPublisher<T, R>
    extends Flow2<R> {
        public final T value;
        public final MapperFunction<? super T, ? extends StreamSource<? extends R>> mapper;

        public ScalarMapPublisher(MapperFunction mapper, Object value) {
            this.value = (T) value;
            this.mapper = mapper;
        }

        /**
         * The mapper is applied anew for every subscriber, so each one may get a different
         * publisher from the same stored value.
         */
        @Override
        public final void subscribeActual(StreamSubscriber<? super R> subscriber) {
            StreamSource publisher;
            try {
                Object mapped = this.mapper.apply(this.value);
                ObjectChecks.requireNonNull("The mapper returned a null Publisher", mapped);
                publisher = (StreamSource) mapped;
            } catch (Throwable throwable) {
                EmptySubscription.error(throwable, subscriber);
                return;
            }
            if (publisher instanceof Callable) {
                Object scalar;
                try {
                    scalar = ((Callable) publisher).call();
                } catch (Throwable throwable) {
                    Helpers.throwIfFatal(throwable);
                    EmptySubscription.error(throwable, subscriber);
                    return;
                }
                if (scalar == null) {
                    EmptySubscription.complete(subscriber);
                    return;
                }
                subscriber.onSubscribe(new ScalarSubscription<>(scalar, subscriber));
            } else {
                publisher.subscribe(subscriber);
            }
        }
    }
}
