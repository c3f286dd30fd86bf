/*
 * Holds the server's UTC time string from JSON and converts it to epoch milliseconds.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName

import org.joda.time.format.DateTimeFormat

data class ServerTime(
    @SerializedName("time_utc") private val _timeUtc: String? = ""
) {

    companion object {
        /**
         * The trailing Z parses a zone offset, so the resulting millis do not depend on the device
         * time zone.
         */
        private const val DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }

    private val timeUtc: String
        get() = _timeUtc.orEmpty()

    /**
     * An empty string or any parse failure returns the device's current time, so callers never get
     * an exception or zero.
     */
    @SuppressLint("SimpleDateFormat")
    fun getTimeMillis(): Long {
        return if (timeUtc.isEmpty()) {
            getSystemTime()
        } else {
            try {
                val utcDateTime = DateTimeFormat
                    .forPattern(DATE_FORMAT_PATTERN)
                    .parseDateTime(timeUtc)
                return utcDateTime.millis
            } catch (e: Exception) {
                getSystemTime()
            }
        }
    }

    private fun getSystemTime() = System.currentTimeMillis()

}
