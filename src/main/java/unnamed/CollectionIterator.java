/*
 * Walks a zzgk's elements by position; the element count is read once at construction, so hasNext
 * compares against that fixed size.
 */
package unnamed;

import com.google.android.gms.internal.cast_tv.zzgk;

public final class CollectionIterator extends ByteIteratorBase {
    public final zzgk source;
    public int position;
    public final int size;

    public CollectionIterator(zzgk zzgkVar) {
        this.source = zzgkVar;
        this.position = 0;
        this.size = zzgkVar.i();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
