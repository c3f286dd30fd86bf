/*
 * Wraps a map entry whose values are LazyFieldValue holders and presents the holder's a as the
 * entry value. Reads and writes go through the holder instead of replacing it in the map.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        LazyFieldValue lazyField = (LazyFieldValue) this.entry.getValue();
        // A missing holder reads as a null value.
        if (lazyField != null) {
            return lazyField.a;
        }
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        if (!(obj instanceof ProtoMessage)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        // The entry must already hold a LazyFieldValue, since it is dereferenced without a check.
        // b is cleared whenever a is replaced, and the old a is returned.
        LazyFieldValue lazyField = (LazyFieldValue) this.entry.getValue();
        ProtoMessage message = (ProtoMessage) obj;
        ProtoMessage previous = lazyField.a;
        lazyField.b = null;
        lazyField.a = message;
        return previous;
    }
}
