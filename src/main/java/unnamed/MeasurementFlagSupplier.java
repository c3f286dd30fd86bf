/*
 * Singleton FlagSupplier whose get() casts the result of h1.b.a.zza() to MeasurementFlags and
 * returns its value().
 */
package unnamed;

public final class MeasurementFlagSupplier implements FlagSupplier {

    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        return ((MeasurementFlags) com.google.android.gms.internal.measurement.h1.b.a.zza()).value();
    }
}
