/*
 * Abstract base implementing PayloadSource that keeps its PayloadData in a protected field for
 * subclasses.
 */
package unnamed;

public abstract class AbstractPayloadHolder extends com.google.android.gms.internal.measurement.i0 implements PayloadSource {
    protected PayloadData payload;

    public AbstractPayloadHolder() {
        int state = PayloadData.initialState;
        throw null;
    }
}
