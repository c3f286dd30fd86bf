/*
 * Wraps the given message in ProtoBuilder and adds the ProtoMessageView interface.
 */
package unnamed;

public final class MeasurementServiceImpl extends ProtoBuilder implements ProtoMessageView {
  public MeasurementServiceImpl(com.google.android.gms.internal.measurement.i0 message) {
    super(message);
  }
}
