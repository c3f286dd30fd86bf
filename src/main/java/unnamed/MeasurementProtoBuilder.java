/*
 * Builds a measurement message, starting from q.y() or from a supplied chunk. Each setter calls
 * ensureMutable before writing its value into the underlying message through q's static setters.
 */
package unnamed;

public final class MeasurementProtoBuilder extends MessageBuilderBase implements MessageBuilderContract {
  public MeasurementProtoBuilder() {
    super(com.google.android.gms.internal.measurement.q.y());
  }

  public final void setTimestamp(long value) {
    ensureMutable();
    com.google.android.gms.internal.measurement.q.F((com.google.android.gms.internal.measurement.q) this.message, value);
  }

  public final void setName(String value) {
    ensureMutable();
    com.google.android.gms.internal.measurement.q.C((com.google.android.gms.internal.measurement.q) this.message, value);
  }

  public MeasurementProtoBuilder(com.google.android.gms.internal.measurement.i0 chunk) {
    super(chunk);
  }
}
