/*
 * Models one EPG program parsed by Gson, with begin, end and the actual times kept as epoch
 * seconds and turned into milliseconds by the getters. As a RowItem it supplies the title,
 * summary, images and a subtitle that depends on whether the program is started over, airing now,
 * or neither. Nullable JSON strings sit in private fields and are read back through getters that
 * fall back to empty. The top-level extensions compare begin and end with TimeKeeper's current
 * time, divided by 1000 where seconds are needed, to judge live, future, finished, archive and
 * progress state.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import java.io.Serializable
import java.util.concurrent.TimeUnit

data class Program(
    val begin: Int = 0,
    val end: Int = 0,
    var isStartOver: Boolean = false,
    val channelName: String? = null,
    private val channelLogoLarge: String = "",
    @SerializedName(value = "channel")
    val channelId: Int = 0,
    @SerializedName(value = "ageRating")
    val ageRating: Int = -1,
    @SerializedName(value = "description")
    private val _description: String? = "",
    @SerializedName(value = "title")
    private val _programTitle: String? = "",
    @SerializedName(value = "archive")
    val isArchive: Boolean = false,
    @SerializedName(value = "startover")
    val canStartOver: Boolean = false,
    @SerializedName(value = "id")
    private val _id: Int = 0,
    @SerializedName(value = "series_info")
    val seriesInfo: String? = "",
    @SerializedName(value = "series_id")
    val seriesId: Int = 0,
    @SerializedName(value = "is_series")
    val isSeries: Boolean = true,
    @SerializedName(value = "totalinarchive")
    val totalInArchive: Int = 0,
    @SerializedName(value = "category_string")
    private val _categoryString: String? = "",
    @SerializedName(value = "subcategory_string")
    private val _subcategoryString: String? = "",
    @SerializedName(value = "actual_end")
    private val actualEnd: Int = 0,
    @SerializedName(value = "actual_begin")
    private val actualBegin: Int = 0,
    @SerializedName(value = "scrubbingallowed")
    private val scrubbingAllowed: Boolean = false,
    @SerializedName(value = "expiresfromarchive")
    val expiresFromArchive: Int = 0,
    @SerializedName(value = "imageprefix_secure")
    private var imgPrefix: String = "",
    @SerializedName(value = "channel_info")
    val channelInfo: ChannelInfo? = null,
    @SerializedName(value = "images_sixteenbynine")
    var imagesSixteenByNine: ImagesSixteenByNine = ImagesSixteenByNine(),
    @SerializedName(value = "npvr_allow")
    val recordable: Boolean = true,
    @SerializedName(value = "episodeId")
    val episodeNumber: String? = "",
    @SerializedName(value = "series_name")
    private val _seriesName: String? = "",
) : Serializable, RowItem {

    // Takes times in milliseconds and truncates them to seconds, so 1_500_999 ms becomes 1500. The
    // trailing "/" added to the prefix means addPotentialSlashSuffix adds no second one.
    constructor(
        id: Int,
        channelId: Int,
        beginLong: Long,
        endLong: Long,
        imagePrefixSecure: String
    ) : this(
        begin = (beginLong / 1000).toInt(),
        end = (endLong / 1000).toInt(),
        channelId = channelId,
        _id = id,
        imgPrefix = "$imagePrefixSecure/",
        imagesSixteenByNine = ImagesSixteenByNine(IMAGE_MEDIUM_DIMENSION, IMAGE_LARGE_DIMENSION)
    )

    fun getDuration(targetTimeUnit: TimeUnit = TimeUnit.MILLISECONDS): Long {
        // Uses the actual times when an actual end is known, otherwise the scheduled times
        return targetTimeUnit.convert(
            ((if (actualEnd == 0) end else actualEnd) - if (actualEnd == 0) begin else actualBegin).toLong(),
            TimeUnit.SECONDS
        )
    }

    // The order of the checks sets priority: a started-over program shows the start-over title
    // even while it runs, and only programs that are not running get a date text.
    override fun getSubtitle(
        context: Context,
        presenterArea: PresenterArea,
    ): String {
        return if (isStartOver) {
            context.getString(R.string.SynopsisStartedOverTitle)
        } else if (isRunning) {
            context.getString(
                R.string.TimeFormatAiringNowOneParam,
                this.getRemainingTime(context)
            )
        } else {
            when (presenterArea) {
                PresenterArea.SYNOPSIS -> {
                    // In the synopsis, the date subtitle is built from the start time and the
                    // archive expiry, both converted to milliseconds.
                    DateUtil().getDateSubtitle(
                        context,
                        begin * 1000L,
                        expiresFromArchive * 1000L
                    )
                }
                else -> {
                    // Other areas show the start date relative to now, with the time included.
                    DateUtil().getDateText(
                        context,
                        TimeKeeper.getNow(),
                        begin * 1000L,
                        showTime = true,
                        type = DateUtil.DatePrefixType.PROGRAM
                    )
                }
            }
        }
    }

    fun getXxLargeBackgroundImageUrl(): String {
        return addPotentialSlashSuffix(imgPrefix) + imagesSixteenByNine.xxLarge
    }

    val programId: Int
        get() = _id

    // The numeric id as text, for RowItem; programId keeps the Int.
    override val id: String
        get() = _id.toString()

    val beginInMillis: Long
        get() = begin * 1000L

    val endInMillis: Long
        get() = end * 1000L

    // Integer division truncates, so 5399 seconds gives 89 minutes.
    val lengthInMinutes: Int
        get() = (if (actualEnd == 0) end - begin else actualEnd - actualBegin) / 60

    val expiresFromArchiveInMillis: Long
        get() = expiresFromArchive * 1000L

    fun getSeriesName(): String? {
        return _seriesName
    }

    override val outputType: OutputType
        get() = OutputType.EPG_PROGRAMS

    override val coverImageUrl: String
        get() = addPotentialSlashSuffix(imgPrefix) + imagesSixteenByNine.medium

    override val title: String
        get() = programTitle

    override val summary: String
        get() = description

    override val shouldBlurBackground: Boolean
        get() = false

    override val backgroundImageUrl: String
        get() = addPotentialSlashSuffix(imgPrefix) + imagesSixteenByNine.medium

    // Falls back to channelLogoLarge only when channelInfo is null.
    override val badgeImageUrl: String
        get() = channelInfo?.let { it.logoImagePrefix + it.logos?.largeSeApp }
            ?: channelLogoLarge

    val logoUrlSixteenByNine: String
        get() = channelInfo?.let { it.logoImagePrefix + it.logos?.mega } ?: channelLogoLarge

    // Adds "/" only when it is missing, so an empty prefix becomes "/".
    private fun addPotentialSlashSuffix(prefix: String): String {
        return if (!prefix.endsWith("/")) {
            "$prefix/"
        } else prefix
    }

    val channelColor: String
        get() = channelInfo?.channelColor ?: ""

    val description: String
        get() = _description ?: ""

    val programTitle: String
        get() = _programTitle ?: ""

    val categoryString: String
        get() = _categoryString ?: ""

    val subcategoryString: String
        get() = _subcategoryString ?: ""

    // Both bounds are strict, so a program is not running at exactly its begin or end second,
    // unlike containsTime, which includes both.
    val isRunning: Boolean
        get() {
            val now: Long = TimeKeeper.getNow() / 1000
            return begin < now && end > now
        }

    companion object {
        private const val IMAGE_LARGE_DIMENSION = "950x535.jpg"
        private const val IMAGE_MEDIUM_DIMENSION = "475x268.jpg"

        /**
         * The Long arguments are cast to Int without dividing, so callers must pass seconds. The
         * channel id is -1 instead of the default 0.
         */
        fun createDummyProgram(begin: Long, end: Long): Program {
            return Program(
                begin = begin.toInt(),
                end = end.toInt(),
                channelId = -1
            )
        }
    }
}

/**
 * time is in milliseconds and is truncated to seconds, with both ends inclusive: with begin 100
 * and end 200, a time of 200_999 gives 200 and returns true.
 */
fun Program.containsTime(time: Long) = begin <= time / 1000L && time / 1000L <= end

fun Program.isLive() = containsTime(TimeKeeper.now)

/**
 * Strict comparison, so a program that begins at the current second is not future.
 */
fun Program.isFuture() = begin > TimeKeeper.now / 1000L

/**
 * For category "Film" and subcategory "Drama" this gives "Film, Drama". An empty subcategory, or
 * one equal to the category, gives the category alone.
 */
val Program.genre: String
    get() = if (!TextUtils.isEmpty(subcategoryString) && this.categoryString != subcategoryString) {
        "$categoryString, $subcategoryString"
    } else categoryString

/**
 * Uses the scheduled times, unlike getDuration, which prefers the actual times.
 */
fun Program.durationMs(): Long = endInMillis - beginInMillis

fun Program.liveTimeMs(): Long = TimeKeeper.now - beginInMillis

/**
 * True only for a program that has ended, is in the archive and has an expiry still ahead of now.
 */
fun Program.canBinge() = !isFuture() && !isLive() && isArchive && notExpired()

fun Program.notExpired() = expiresFromArchiveInMillis > TimeKeeper.now

/**
 * Percentage of the scheduled slot already past, for example begin 0, end 200 and now at 50
 * seconds gives 25. It is not clamped, so it goes below 0 before the start and above 100 after the
 * end.
 */
val Program.progress: Int
    get() = (100.0 / (end - begin) * (TimeKeeper.now / 1000 - begin)).toInt()

/**
 * Minutes left are split into hours and leftover minutes, so 125 minutes shows 2 and 5.
 */
fun Program.getRemainingTime(context: Context): String {
    val minutesRemaining = TimeUnit.MILLISECONDS.toMinutes(endInMillis - TimeKeeper.now)
    val hoursRemaining = TimeUnit.MINUTES.toHours(minutesRemaining)
    val minutesRemainingWithoutHours = minutesRemaining - TimeUnit.HOURS.toMinutes(hoursRemaining)

    // During the first five minutes after begin, the just-started text replaces any remaining-time
    // text.
    if (TimeUnit.MILLISECONDS.toMinutes(TimeKeeper.now - beginInMillis) < 5L) {
        return context.getString(R.string.SynopsisJustStartedTItle)
    }

    return if (hoursRemaining > 0) {
        context.getString(
            R.string.TimeFormatRemainingHoursMinutes,
            hoursRemaining.toString(),
            minutesRemainingWithoutHours.toString()
        )
    } else {
        // Fewer than one minute left still shows 1.
        context.getString(
            R.string.TimeFormatRemainingMinutes,
            if (minutesRemaining < 1) 1L.toString() else minutesRemaining
        )
    }
}

/**
 * True only once now is strictly past the scheduled end.
 */
val Program.isFinished get() = endInMillis < TimeKeeper.now
