/*
 * Iterator that wraps each String from the delegate in a new StringValue. hasNext is passed
 * straight to the delegate, and a non-String element makes next throw ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class StringIteratorWrapper implements Iterator {
    public final Iterator delegate;

    public StringIteratorWrapper(Iterator it) {
        this.delegate = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        String s = (String) this.delegate.next();
        return new StringValue(s);
    }
}
