/*
 * A List that also exposes a descriptor, typed items by index, and a listener.
 */
package unnamed;

import java.util.List;

public interface TypedList extends List {
    List<?> asList();

    ListDescriptor getDescriptor();

    ByteData getTypedItem(int i);

    void setListener(ItemListener listener);
}
