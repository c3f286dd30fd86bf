/*
 * Handles list fields of a message located by raw memory offset. It can freeze a list in place, or
 * merge another message's list into this one.
 */
package unnamed;

public final class ListFieldCopier extends ProtoFieldFactory {
    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        MemoryAccessor accessor = UnsafeAccess.memory;
        ((MutableFieldList) accessor.getObject(offset, message)).makeImmutable();
    }

    @Override
    public final void mergeListsAt(long offset, Object message, Object other) {
        MemoryAccessor accessor = UnsafeAccess.memory;
        MutableFieldList list = (MutableFieldList) accessor.getObject(offset, message);
        MutableFieldList otherList = (MutableFieldList) accessor.getObject(offset, other);
        int size = list.size();
        int otherSize = otherList.size();
        // When both lists are non-empty, an unmodifiable list is first copied with room for both
        // (sizes 3 and 2 give capacity 5) before the other list's items are appended.
        if (size > 0 && otherSize > 0) {
            if (!list.isModifiable()) {
                list = list.copyWithCapacity(otherSize + size);
            }
            list.addAll(otherList);
        }
        // An empty list is replaced by the other message's list object itself, which is shared
        // rather than copied.
        if (size <= 0) {
            list = otherList;
        }
        UnsafeAccess.putObject(offset, message, list);
    }
}
