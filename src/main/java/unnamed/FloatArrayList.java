/*
 * Keeps floats unboxed in a growable array and boxes them only when values cross the List
 * interface. Mutators call ensureMutable first, and add at index, bulk add, remove and removeRange
 * also bump modCount. Another FloatArrayList gets array-copy fast paths in addAll and equals.
 * Single inserts grow the array through BooleanHashCombiner.newCapacity, while bulk adds grow it
 * to the exact size needed.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends MutableListBase implements RandomAccess, FloatList {
    /**
     * Only slots 0 to size-1 hold elements; anything past size is spare capacity or a stale value
     * left by a removal.
     */
    public float[] values;
    public int size;

    static {
        new FloatArrayList(new float[0], 0).mutable = false;
    }

    public FloatArrayList() {
        // Starts with capacity 10 and no elements.
        this(new float[10], 0);
    }

    public FloatArrayList(float[] fArr, int i) {
        // The array is stored without copying, so later writes through the caller's reference show
        // up in this list.
        this.values = fArr;
        this.size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast runs before ensureMutable, so a non-Float argument throws ClassCastException
        // even on an immutable list.
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        // Unlike get, the index may equal size, which appends.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(DefinitionBinder.format("Index:", i, ", Size:", this.size));
        }
        int i2 = this.size;
        float[] fArr = this.values;
        if (i2 < fArr.length) {
            // With room left, the tail shifts right by one in place. For example, with values
            // [a,b,c], size 3 and add(1, x), b and c move to slots 2 and 3 before x goes into slot
            // 1.
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {
            // When full, the head and the shifted tail are copied into a larger array in one pass,
            // leaving slot i free.
            float[] fArr2 = new float[BooleanHashCombiner.newCapacity(i2, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.values, i, fArr2, i + 1, this.size - i);
            this.values = fArr2;
        }
        this.values[i] = floatValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = Charsets.charset;
        // Throws NullPointerException on a null collection before any work is done.
        collection.getClass();
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        // Adding an empty list changes nothing and leaves modCount alone.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // A total above Integer.MAX_VALUE is rejected with OutOfMemoryError, because no array that
        // large could be sized.
        if (Integer.MAX_VALUE - i2 >= i) {
            int i3 = i2 + i;
            float[] fArr = this.values;
            if (i3 > fArr.length) {
                // Grows to exactly the needed length with no extra headroom; for example, size 3
                // plus 2 elements gives an array of length 5.
                this.values = Arrays.copyOf(fArr, i3);
            }
            System.arraycopy(floatArrayList.values, 0, this.values, this.size, floatArrayList.size);
            this.size = i3;
            this.modCount++;
            return true;
        }
        throw new OutOfMemoryError();
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    public final void addFloat(float f2) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.values;
        // When the array is full, it grows via newCapacity and is copied, and the new value is
        // then stored at slot size.
        if (i == fArr.length) {
            float[] fArr2 = new float[BooleanHashCombiner.newCapacity(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.values = fArr2;
        }
        float[] fArr3 = this.values;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.values;
        for (int i = 0; i < this.size; i++) {
            // Compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ; hashCode uses
            // the same bits, which keeps the two consistent.
            if (Float.floatToIntBits(this.values[i]) != Float.floatToIntBits(fArr[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.values[i]);
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(int i) {
        // The requested capacity must be at least size; Arrays.copyOf fills the extra slots with
        // zeros.
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.values, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Uses the same 31-multiplier scheme as List.hashCode, but over float bits; an empty
            // list hashes to 1.
            i = (i * 31) + Float.floatToIntBits(this.values[i2]);
        }
        return i;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(DefinitionBinder.format("Index:", i, ", Size:", this.size));
        }
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // Uses == rather than bit patterns, so NaN is never found and 0.0f matches -0.0f.
            if (this.values[i2] == floatValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.values;
        float f2 = fArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; its old value stays in the array beyond size.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f2);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only toIndex >= fromIndex is checked here. For example, with size 5, removeRange(1, 3)
        // copies slots 3 and 4 onto slots 1 and 2 and leaves size 3.
        if (i2 >= i) {
            float[] fArr = this.values;
            System.arraycopy(fArr, i2, fArr, i, this.size - i2);
            this.size -= i2 - i;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.values;
        float f2 = fArr[i];
        fArr[i] = floatValue;
        // Replacing a value is not a structural change, so modCount stays the same.
        return Float.valueOf(f2);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        addFloat(((Float) obj).floatValue());
        return true;
    }
}
