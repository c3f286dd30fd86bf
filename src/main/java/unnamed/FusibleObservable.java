/*
 * ValueQueue that also answers requestFusion, which takes an int mode and returns an int.
 */
package unnamed;

public interface FusibleObservable<T> extends ValueQueue<T> {
    int requestFusion(int mode);
}
