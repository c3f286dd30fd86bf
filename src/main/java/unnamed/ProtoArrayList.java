/*
 * Array-backed list whose elements live in array[0..size), with later slots kept as spare
 * capacity. Each change calls ensureMutable first and bumps modCount. get, set and remove check
 * the index against size, not the array length. mutableCopyWithCapacity makes a separate mutable
 * list from any instance, the shared immutable EMPTY_LIST included.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList extends AbstractProtoList implements RandomAccess {
    /**
     * Shared zero-capacity instance built as not mutable; copies made from it get their own array.
     */
    public static final ProtoArrayList EMPTY_LIST = new ProtoArrayList(new Object[0], 0, false);
    public Object[] array;
    public int size;

    public ProtoArrayList() {
        // The default list starts mutable with room for 10 elements.
        this(new Object[10], 0, true);
    }

    public ProtoArrayList(Object[] array, int size, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = size;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        ensureMutable();
        // An index equal to size is accepted and appends; anything outside 0..size throws before
        // the array is touched.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(Texts.join("Index:", i, ", Size:", this.size));
        }
        int next = i + 1;
        Object[] elements = this.array;
        int length = elements.length;
        int count = this.size;
        if (count < length) {
            // With spare room the tail from i shifts right by one in place, and arraycopy handles
            // the overlapping ranges.
            System.arraycopy(elements, i, elements, next, count - i);
        } else {
            Object[] grown = new Object[BooleanHashCombiner.scaleAndAdd(count, 3, 2, 1)];
            // When the array is full, the head before i and the tail from i are copied one slot
            // apart into the larger array. This leaves slot i free for the new element.
            System.arraycopy(elements, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, next, this.size - i);
            this.array = grown;
        }
        this.array[i] = obj;
        this.size++;
        modCount++;
    }

    @Override // unnamed.AbstractProtoList, unnamed.ProtoList
    public final boolean add(Object obj) {
        ensureMutable();
        int count = this.size;
        Object[] elements = this.array;
        if (count == elements.length) {
            // Growth is times three halves plus one, so a full array of 10 becomes 16 and a
            // zero-length one becomes 1.
            this.array = Arrays.copyOf(elements, (count * 3) / 2 + 1);
        }
        Object[] target = this.array;
        int slot = this.size;
        this.size = slot + 1;
        target[slot] = obj;
        modCount++;
        return true;
    }

    public final void ensureIndexInRange(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(Texts.join("Index:", i, ", Size:", this.size));
        }
    }

    @Override // java.util.List
    public final Object get(int i) {
        ensureIndexInRange(i);
        return this.array[i];
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object obj = elements[i];
        int count = this.size;
        // Removing the last element needs no shift; otherwise the tail after i moves left by one.
        if (i < count - 1) {
            System.arraycopy(elements, i + 1, elements, i, (count - i) - 1);
        }
        this.size--;
        modCount++;
        return obj;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        ensureMutable();
        ensureIndexInRange(i);
        Object[] elements = this.array;
        Object previous = elements[i];
        elements[i] = obj;
        modCount++;
        return previous;
    }

    @Override // unnamed.ProtoList
    public final ProtoList mutableCopyWithCapacity(int i) {
        // Capacity below size is refused, so Arrays.copyOf only pads with nulls and never drops
        // elements.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ProtoArrayList(Arrays.copyOf(this.array, i), this.size, true);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int size() {
        return this.size;
    }
}
