/*
 * Singleton FlagSupplier returning, unconverted, whatever w() yields on the object from the
 * library accessor zza().
 */
package unnamed;

import java.util.List;

public final class MeasurementIdFlagSupplier implements FlagSupplier {
	public static final MeasurementIdFlagSupplier INSTANCE = new MeasurementIdFlagSupplier();

	@Override
	public final Object getFlags() {
		List list = FlagsHolder.flags;
		return com.google.android.gms.internal.measurement.r0.b.zza().w();
	}
}
