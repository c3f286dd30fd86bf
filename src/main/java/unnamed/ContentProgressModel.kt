package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * How far the user has watched one asset: the offset in seconds, the furthest offset, the percentage
 * and when it was saved. Implemented by the ODP, Room and in-memory progress models.
 */
interface ContentProgressModel {
    val assetId: String
    val assetType: String
    var offsetInSeconds: Int
    var maxOffsetInSeconds: Int
    val mediaPath: String?
    val timeStamp: String
    val percentage: Int

    fun isFullyWatched(): Boolean
    fun offsetInMillis(): Int
    fun offsetInMillisAsLong(): Long
    fun offsetInMinutes(): Int

    /** The save time in epoch milliseconds. */
    fun getTimestamp(): Long = toTimestamp(this)

    companion object {
        /**
         * Reads [timeStamp] as a UTC "yyyy-MM-dd'T'HH:mm:ss" time; a blank or unparsable one gives 0.
         */
        fun toTimestamp(model: ContentProgressModel): Long {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                formatter.parse(model.timeStamp)?.time ?: 0L
            } catch (e: ParseException) {
                0L
            }
        }
    }
}
