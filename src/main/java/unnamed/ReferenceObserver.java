/*
 * Forwards each value to whichever observer the shared reference holds at that moment, so the
 * target can be set after subscription. A value that arrives while the reference is empty throws
 * IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceObserver extends BaseObserver<Object> {
    public final AtomicReference reference;

    public ReferenceObserver(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override
    public final void onNext(Object obj) {
        BaseObserver baseObserver = (BaseObserver) reference.get();
        if (baseObserver != null) {
            baseObserver.onNext(obj);
            return;
        }
        throw new IllegalStateException("Operation cannot be started before fragment is in created state");
    }
}
