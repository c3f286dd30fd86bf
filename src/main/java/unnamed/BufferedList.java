/*
 * List contract marked RandomAccess that adds flush, isFrozen and an index-based slice.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface BufferedList<E> extends List<E>, RandomAccess {
    void flush();

    boolean isFrozen();

    public BufferedList<E> slice(int index);
}
