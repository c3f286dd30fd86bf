/*
 * Holds one guide programme as filled from JSON by Gson, with renamed keys given by
 * SerializedName. Start and end are kept as strings and parsed on every access into epoch
 * milliseconds by one UTC formatter per instance. A parse failure is reported and gives 0. The
 * time checks and the data source's gap filling all depend on these parsed values.
 */
package dk.torletro.ott.leanback.api.epg.model

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CrashReporter

class EpgProgram {
    var id: Int = INVALID_PROGRAM_ID

    companion object {
        const val INVALID_PROGRAM_ID = -1
    }

    /**
     * When now equals end, a programme is live and not finished; when now equals begin, it is live
     * and not future.
     */
    fun isFinished(now: Long): Boolean = endLong < now
    fun isLive(now: Long): Boolean = beginLong <= now && endLong >= now
    fun isFuture(now: Long): Boolean = beginLong > now

    var channelId = 0
    var seriesChannelId = 0
    @SerializedName("tvdate")
    var tvDate = ""
    @SerializedName("image")
    var images: Images = Images()
    var duration = 0
    var title = ""
    var description = ""
    @Transient
    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    var begin = ""
    var end = ""
    var imagePrefixSecure = ""
    var channelName = ""
    /**
     * Gson can store null here; the getter turns it into an empty string.
     */
    var seriesId: String? = ""
        get() { return field ?: "" }

    var seriesName: String? = ""
        get() { return field ?: "" }

    @SerializedName("archive")
    var isArchive = false

    @SerializedName("startOver")
    var canStartOver = false

    @SerializedName("scrubbing")
    var scrubbingAllowed = false

    var genreName: String? = ""
        get() { return field ?: "" }

    @SerializedName("npvrAllow")
    var npvrAllowed = false

    var npvrExpireDurationDays = 0

    /**
     * A begin that fails to parse gives 0, which makes isFinished true for any positive now and
     * sorts the item first in fillGaps.
     */
    val beginLong: Long
        get() {
            var startMs: Long = 0
            try {
                val date: Date = sdf.parse(begin)
                startMs = date.time
            } catch (e: Exception) {
                CrashReporter.logError(IllegalArgumentException("EpgProgram begin: ${title} ${id} $begin ${e.message}"))
            }
            return startMs
        }

    val endLong: Long
        get() {
            var endMs: Long = 0
            try {
                val date: Date = sdf.parse(end)
                endMs = date.time
            } catch (e: Exception) {
                CrashReporter.logError(IllegalArgumentException("EpgProgram end: ${title} ${id} $end ${e.message}"))
            }
            return endMs
        }


    /**
     * Returns the prefix and the 16x9 path joined by a slash, or an empty string when there is no
     * 16x9 image.
     */
    fun getScaledSixteenByNineImage(): String =
            if (images.getSixteenByNine().isNotEmpty())
                "$imagePrefixSecure/${images.getSixteenByNine()}"
            else ""
}
