/*
 * Yields the elements of an IndexIterator's source from position up to limit, exclusive, and
 * advances position on each call. next casts this, so every subclass must be an IndexIterator, and
 * removal is refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator2 implements Iterator {
    @Override
    public final Object next() {
        IndexIterator iterator = (IndexIterator) this;
        int i = iterator.position;
        if (i < iterator.limit) {
            iterator.position = i + 1;
            return iterator.source.elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
