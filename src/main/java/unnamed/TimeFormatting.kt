/*
 * Formats a millisecond duration as mm:ss, prefixed by unpadded hours when there is at least one.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatting {

  val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmStatic
    fun formatDuration(millis: Long): String {
        val h = TimeUnit.MILLISECONDS.toHours(millis)
        val m = TimeUnit.MILLISECONDS.toMinutes(millis) - h * 60
        // For 3,725,000 ms: h=1, m=62-60=2, s=3725-62*60=5, padded to "1:02:05"; 65,000 ms gives
        // "01:05".
        val s = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MILLISECONDS.toMinutes(millis) * 60

        val mS = ("0$m").takeLast(2)
        val sS = ("0$s").takeLast(2)

        val duration = "$mS:$sS"
        return if (h > 0) "$h:$duration" else duration
    }

}
