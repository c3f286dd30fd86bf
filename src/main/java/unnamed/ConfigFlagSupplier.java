/*
 * Singleton FlagSupplier whose get() casts the result of t0.b.a.zza() to ConfigFlags and returns
 * its value().
 */
package unnamed;

public final class ConfigFlagSupplier implements FlagSupplier {

    public static final ConfigFlagSupplier INSTANCE = new ConfigFlagSupplier();

    @Override
    public final Object get() {
        return ((ConfigFlags) com.google.android.gms.internal.measurement.t0.b.a.zza()).value();
    }
}
