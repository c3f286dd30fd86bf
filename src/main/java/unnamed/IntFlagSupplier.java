/*
 * Singleton FlagSupplier that reads FlagsHolder.flags, casts I() from a library accessor to int,
 * and returns it boxed.
 */
package unnamed;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
	public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

	@Override
	public final Object getFlags() {
		List list = FlagsHolder.flags;
		return Integer.valueOf((int) com.google.android.gms.internal.measurement.r0.b.zza().I());
	}
}
