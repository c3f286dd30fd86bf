/*
 * Singleton FlagSupplier whose get() casts the result of y0.b.a.zza() to ExperimentFlags and
 * returns its value().
 */
package unnamed;

public final class ExperimentFlagSupplier implements FlagSupplier {

    public static final ExperimentFlagSupplier INSTANCE = new ExperimentFlagSupplier();

    @Override
    public final Object get() {
        return ((ExperimentFlags) com.google.android.gms.internal.measurement.y0.b.a.zza()).value();
    }
}
