package unnamed

import java.util.Date

/**
 * The program of an nPVR recording, as EpgProgramFullKt maps it into an EpgProgramFull.
 */
data class EpgProgram(
    val channelName: String,
    val title: String,
    val tvDate: String,
    val sixteenNineImage: String,
    val description: String,
    val seriesName: String,
    val imagePrefixSecure: String,
    val duration: Int,
    val begin: Date?,
    val end: Date?,
    val seriesId: Int,
    val episodeId: String?,
    val seriesChannelId: Long,
    val smallLogo: String,
    val genre: String?,
    val channelId: Int,
    val archive: Boolean,
) {
    /** Both bounds known and now between them, inclusive. */
    fun isLive(now: Long): Boolean = begin != null && end != null && begin.time <= now && now <= end.time

    /** Ended before now. */
    fun isPast(now: Long): Boolean = end != null && end.time < now
}
