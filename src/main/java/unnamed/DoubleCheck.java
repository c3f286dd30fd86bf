/*
 * Memoizes a delegate provider's result. The first get() runs the delegate once under a lock,
 * stores the value and drops the delegate. Later calls read the volatile field without locking.
 * The sentinel lets a null result be cached too.
 */
package unnamed;

public final class DoubleCheck<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    @Override
    public final T get() {
        T t = (T) this.instance;
        Object obj = UNINITIALIZED;
        if (t == obj) {
            synchronized (this) {
                t = (T) this.instance;
                if (t == obj) {
                    t = this.delegate.get();
                    Object obj2 = this.instance;
                    // Java locks are reentrant, so the delegate can call back into this get() on
                    // the same thread and store a value. A different result then throws.
                    if (obj2 != obj && obj2 != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj2 + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    this.instance = t;
                    this.delegate = null;
                }
            }
        }
        return t;
    }
}
