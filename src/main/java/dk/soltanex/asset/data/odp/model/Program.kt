package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * A TV program as the asset endpoints (tvguide/program, programseries, allowed_channels) send it.
 * begin, end, programDate and expiresFromArchive are epoch seconds.
 */
data class Program(
    @SerializedName("id")
    val programId: Int = 0,
    @SerializedName("title")
    val programTitle: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("channel")
    val channelId: Int = 0,
    @SerializedName("channel_info")
    val channelInfo: ChannelInfo? = null,
    @SerializedName("begin")
    val begin: Long = 0,
    @SerializedName("end")
    val end: Long = 0,
    @SerializedName("program_date")
    val programDate: Long = 0,
    @SerializedName("expiresfromarchive")
    val expiresFromArchive: Long = 0,
    @SerializedName("archive")
    val isArchive: Boolean = false,
    @SerializedName("startover")
    val canStartOver: Boolean = false,
    @SerializedName("npvr_allow")
    val recordable: Boolean = true,
    @SerializedName("is_series")
    val isSeries: Boolean = false,
    @SerializedName("series_id")
    val seriesId: String? = null,
    @SerializedName("series_name")
    val seriesName: String? = null,
    @SerializedName("series_info")
    val seriesInfoEpisodeNo: String? = null,
    @SerializedName("category_string")
    val genreSingle: String = "",
    @SerializedName("subcategory_string")
    val subcategory: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("tracking_id")
    val trackingId: String? = null,
    @SerializedName("link")
    val link: String? = null,
) : Serializable {

    /** Category and subcategory, joined when the subcategory adds something. */
    val genre: String?
        get() = if (!subcategory.isNullOrEmpty() && subcategory != genreSingle) "$genreSingle, $subcategory" else genreSingle

    fun getDuration(targetTimeUnit: TimeUnit = TimeUnit.MILLISECONDS): Long =
        targetTimeUnit.convert(end - begin, TimeUnit.SECONDS)
}

/**
 * The server-corrected clock, in epoch milliseconds.
 */
fun getNow(): Long = TimeKeeper.now

/**
 * Both bounds are inclusive.
 */
fun Program.isLive(): Boolean = begin * 1000L <= getNow() && getNow() <= end * 1000L

/**
 * Upcoming before begin, live between begin and end, past after end; unknown without a time.
 */
fun Program.getLiveStatus(): LiveStatus {
    val now = getNow()
    return when {
        begin == 0L || end == 0L -> LiveStatus.UNKNOWN
        now < begin * 1000L -> LiveStatus.UPCOMING
        now <= end * 1000L -> LiveStatus.LIVE
        else -> LiveStatus.PAST
    }
}

val Program.liveStatus: LiveStatus
    @JvmName("liveStatus")
    get() = getLiveStatus()
