/*
 * Rebuilds an AppPendingIntent from marshalled Parcel bytes. It returns null for null input, and
 * it logs and then swallows any failure during unmarshalling or construction.
 */
package unnamed

import android.os.Parcel
import dk.torletro.androidtv.notification.utils.AppPendingIntent

object AppPendingIntentParser {

    fun parse(bytes: ByteArray?): AppPendingIntent? {
        return bytes?.let { data ->
            runCatching {
                val parcel = Parcel.obtain()
                // The finally block recycles the parcel even when the constructor throws.
                try {
                    parcel.unmarshall(data, 0, data.size)
                    // Unmarshalling leaves the read position at the end, so it must be rewound
                    // before reading.
                    parcel.setDataPosition(0)
                    AppPendingIntent(parcel)
                } finally {
                    parcel.recycle()
                }
            }.fold(
                onSuccess = { it },
                onFailure = {
                    CrashReporter2.log(Exception("AppPendingIntent parse error:  ${it.message}", it))
                    null
                },
            )
        }
    }
}
