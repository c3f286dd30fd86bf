/*
 * Fixes one flag value at class load: nonzero from API 31, otherwise 0.
 */
package unnamed;

import android.os.Build;

public final class PendingIntentFlags {
    public static final int MUTABILITY_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
}
