/*
 * Holds a time string read by Gson from the server and converts it to epoch milliseconds with
 * Joda-Time, using a fixed date-time pattern that ends in a zone offset.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import org.joda.time.format.DateTimeFormat

data class ServerTime(
    @SerializedName("time") private val _time: String? = ""
) {
    private val time: String
        get() = _time ?: ""

    val timeMillis: Long
        @SuppressLint("SimpleDateFormat")
        get() {
            // Stays 0 for a null, empty or unparseable time, so callers get 0 instead of an
            // exception.
            var millis = 0L
            if (time.isNotEmpty()) {
                try {
                    millis = DateTimeFormat.forPattern(DATE_FORMAT_PATTERN).parseDateTime(time).millis
                } catch (e: Exception) {
                    // An unparseable time falls back to 0
                }
            }
            return millis
        }

    companion object {
        private const val DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
