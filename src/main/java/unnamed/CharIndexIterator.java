/*
 * Walks the positions of a ValueNode's data string, yielding each index from 0 to length minus one
 * as a new ValueNode holding its decimal text.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharIndexIterator implements Iterator {
    public final ValueNode source;
    public int index;

    public CharIndexIterator(ValueNode source) {
        this.source = source;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.data.length();
    }

    @Override
    public final Object next() {
        // For example, on data "ab" successive calls return "0" and "1", then throw
        // NoSuchElementException.
        int i = this.index;
        if (i < this.source.data.length()) {
            this.index = i + 1;
            return new ValueNode(String.valueOf(i));
        }
        throw new NoSuchElementException();
    }
}
