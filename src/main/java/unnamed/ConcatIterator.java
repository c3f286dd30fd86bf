/*
 * Wraps two raw iterators as one sequence of StringValue objects. hasNext and next both ask the
 * first iterator before the second on every call, so the second is read only once the first
 * reports nothing left. When both are empty, next throws NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/* Yields the integers of the first iterator as text, then the strings of the second. */
public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator first, Iterator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean hasNext() {
        if (this.first.hasNext()) {
            return true;
        }
        return this.second.hasNext();
    }

    @Override
    public final Object next() {
        StringValue value;
        Iterator firstIterator = this.first;
        if (firstIterator.hasNext()) {
            StringBuilder sb = new StringBuilder();
            // The cast throws ClassCastException on a non-Integer element, and intValue throws
            // NullPointerException on null. An element of 42 becomes the text 42.
            sb.append(((Integer) firstIterator.next()).intValue());
            value = new StringValue(sb.toString());
        } else {
            Iterator secondIterator = this.second;
            if (secondIterator.hasNext()) {
                value = new StringValue((String) secondIterator.next());
            } else {
                throw new NoSuchElementException();
            }
        }
        return value;
    }
}
