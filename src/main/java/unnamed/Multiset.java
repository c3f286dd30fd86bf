/*
 * Collection that also exposes elementSet, a Set of its elements, which by Set's contract holds no
 * duplicates.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface Multiset<E> extends Collection<E> {

    Set<E> elementSet();

}
