package unnamed

import java.io.Serializable
import java.util.Date

/**
 * The upcoming program a reminder is set for.
 */
data class UpcomingProgramInfo(
    val channelId: Int,
    val startTime: Long,
    val programId: Int,
    val endTime: Date,
    val title: String,
    val seriesId: String?,
    val imageUrl: String?,
    val channelName: String,
    val channelLogoUrl: String?,
) : Serializable
