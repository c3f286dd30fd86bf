/*
 * Singleton FlagSupplier whose getFlags reads FlagsHolder.flags, then returns the value of a
 * FlagValue taken from a library accessor.
 */
package unnamed;

import java.util.List;

public final class AppIdFlagSupplier implements FlagSupplier {
	public static final AppIdFlagSupplier INSTANCE = new AppIdFlagSupplier();

	@Override
	public final Object getFlags() {
		List list = FlagsHolder.flags;
		return ((FlagValue) com.google.android.gms.internal.measurement.x0.b.a.zza()).value();
	}
}
