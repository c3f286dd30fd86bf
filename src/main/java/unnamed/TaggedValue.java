/*
 * Immutable pair of an int tag and an arbitrary value, both left for callers to interpret.
 */
package unnamed;

public final class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(int i, Object obj) {
        this.tag = i;
        this.value = obj;
    }
}
