/*
 * Reports whether the device runs Android API level 26 (Oreo) or later.
 */
package unnamed

import android.os.Build

object SdkVersionChecks {

    @JvmStatic
    fun isOreoOrLater() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
