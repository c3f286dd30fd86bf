/*
 * Builder that starts either from the message returned by m.v() or from a message the caller
 * passes in.
 */
package unnamed;

public final class DefaultMeasurementClient extends MessageBuilder implements BuilderContract {
  public DefaultMeasurementClient() {
     super(com.google.android.gms.internal.measurement.m.v());
  }

  public DefaultMeasurementClient(com.google.android.gms.internal.measurement.i0 message) {
     super(message);
  }
}
