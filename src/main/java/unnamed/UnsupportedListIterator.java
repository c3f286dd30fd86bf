/*
 * Base class for read-only list iterators. add, set and remove all throw
 * UnsupportedOperationException, and subclasses supply only the navigation methods.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnsupportedListIterator implements ListIterator, Iterator {
    @Deprecated
    public final void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove() {
        // throwUnsupported() always throws, so the statement after this call is never reached.
        throwUnsupported();
        throw null;
    }

    @Override
    @Deprecated
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
