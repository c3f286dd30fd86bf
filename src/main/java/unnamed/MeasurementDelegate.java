/*
 * Passes the given i0 message straight to the ProtoMessageBuilder constructor and adds nothing of
 * its own.
 */
package unnamed;

public final class MeasurementDelegate extends ProtoMessageBuilder implements ProtoBuilderMarker {
    public MeasurementDelegate(com.google.android.gms.internal.measurement.i0 message) {
        super(message);
    }
}
