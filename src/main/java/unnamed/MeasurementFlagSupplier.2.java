/*
 * A singleton flag supplier whose zza reads FlagsHolder.values, which initializes that class, then
 * returns the value of the FlagsSnapshot from a static supplier.
 */
package unnamed;

import java.util.List;

public final class MeasurementFlagSupplier implements FlagSupplier {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object zza() {
        List list = FlagsHolder.values;
        return ((FlagsSnapshot) com.google.android.gms.internal.measurement.e1.b.a.zza()).value();
    }
}
