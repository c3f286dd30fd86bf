/*
 * Holds one program, either read from server JSON through the Gson field names or built from an
 * EPG program, and shows it in lists as a RowItem. Nullable text fields from JSON are read through
 * getters that turn null into an empty string. Times are kept as epoch seconds and turned into
 * milliseconds for DateUtil and OdpApi.serverTime. setProgress copies a saved bookmark into the
 * mutable bookmark fields, so the bookmark values show saved progress only after it has run.
 */
package dk.torletro.ott.leanback.api.odp.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.api.epg.model.EpgProgram
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.DateUtil

import java.io.Serializable

@Suppress("unused", "UNUSED_PARAMETER")
data class Program(
    val begin: Int = 0,
    val end: Int = 0,
    var isStartOver: Boolean = false,
    @SerializedName("description") private val _description: String? = "",
    @SerializedName("title") private val _programTitle: String? = "",
    @SerializedName("archive") val isArchive: Boolean = false,
    @SerializedName("startover") val canStartOver: Boolean = false,
    @SerializedName("id") private val _id: Int = 0,
    @SerializedName("channel") val channelId: Int = 0,
    @SerializedName("channel_info") val channelInfo: ChannelInfo? = null,
    @SerializedName("series_info") private val _seriesInfo: String? = "",
    @SerializedName("series_id") val seriesId: Int = 0,
    @SerializedName("is_series") val isSeries: Boolean = true,
    @SerializedName("totalinarchive") val totalInArchive: Int = 0,
    @SerializedName("category_string") private val _categoryString: String? = "",
    @SerializedName("subcategory_string") private val _subcategoryString: String? = "",
    @SerializedName("actual_end") private val actualEnd: Int = 0,
    @SerializedName("actual_begin") private val actualBegin: Int = 0,
    @SerializedName("scrubbingallowed") private val scrubbingAllowed: Boolean = false,
    @SerializedName("expiresfromarchive") val expiresFromArchive: Int = 0,
    @SerializedName("imageprefix") private var _imgPrefix: String? = IMAGE_PREFIX,
    @SerializedName("bookmark_seconds") var bookmarkSeconds: Int = 0,
    @SerializedName("bookmark_percentage") var bookmarkPercentage: Int = 0,
    @SerializedName("images_sixteenbynine") var imagesSixteenByNine: ImagesSixteenByNine = ImagesSixteenByNine(),
    @SerializedName("npvr_allow") val recordable: Boolean = true
) : Serializable, RowItem {

    // Turns EPG millisecond times into seconds by integer division, e.g. 1700000000500 becomes
    // 1700000000. All other fields keep their defaults, so channelInfo is null, which leaves the
    // badge URL empty.
    constructor(epgProgram: EpgProgram) : this(
        begin = (epgProgram.beginLong / 1000L).toInt(),
        end = (epgProgram.endLong / 1000L).toInt(),
        _id = epgProgram.id,
        channelId = epgProgram.channelId,
        imagesSixteenByNine = ImagesSixteenByNine(epgProgram.coverImage, epgProgram.backgroundImage)
    )

    // A JSON null can reach the backing field despite its default, so the getter maps it to an
    // empty string.
    val description: String
        get() = _description ?: ""
    private val programTitle: String
        get() = _programTitle ?: ""

    private val seriesInfo: String
        get() = _seriesInfo ?: ""

    val categoryString: String
        get() = _categoryString ?: ""

    val subcategoryString: String
        get() = _subcategoryString ?: ""

    // Falls back to the default prefix when the server sends none
    private var imgPrefix: String = IMAGE_PREFIX
        get() = _imgPrefix ?: IMAGE_PREFIX

    val programId: Int
        get() = _id

    // Multiplies as Long because an Int seconds value such as 1700000000 times 1000 is too large
    // for Int.
    val beginInMillis: Long
         get() = begin.toLong() * 1000


    val endInMillis: Long
        get() = end.toLong() * 1000


    val expiresFromArchiveInMillis: Long
        get() = expiresFromArchive * 1000L

    fun isRunning(): Boolean {
        // serverTime is in milliseconds, so it is reduced to seconds to match begin and end. Both
        // checks are strict, so the program does not count as running at exactly its begin or end
        // second.
        val now = OdpApi.serverTime / 1000
        return begin < now && end > now
    }

    // Empty when no channel info is present, as with programs built from EPG data.
    private val channelLogoLarge: String
        get() = channelInfo?.let { "${it.logoImagePrefix}${it.logos.large}" } ?: ""

    val lengthInMinutes: Int
        get() =
            (if (this.actualEnd == 0) this.end - this.begin else this.actualEnd - this.actualBegin) / 60

    val channelLogoLargeSeApp: String
        get() = channelInfo?.let { "${it.logoImagePrefix}${it.logos.largeSeApp}" } ?: ""

    override fun getId(): String {
        return programId.toString()
    }

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        // The running check comes before the area check, so a running program shows this text in
        // every presenter area.
        if (isRunning()) return context.getString(R.string.playing_right_now)

        return when (presenterArea) {
            PresenterArea.SYNOPSIS -> {
                DateUtil.getDateSubtitle(
                    context,
                    beginInMillis,
                    expiresFromArchiveInMillis
                )
            }
            else -> {
                DateUtil.getDateText(context, OdpApi.serverTime, beginInMillis, true)
            }
        }
    }

    override fun getCoverImageUrl(): String {
        return imgPrefix + imagesSixteenByNine.medium
    }

    override fun getBackgroundImageUrl(): String {
        return imgPrefix + imagesSixteenByNine.large
    }

    override fun getBadgeImageUrl(): String {
        return channelLogoLarge
    }

    override fun getTitle(): String {
        // Adds the series info in brackets only when it is present, e.g. title "News" with "S1"
        // gives "News (S1)".
        return if (seriesInfo.isNotEmpty()) "$programTitle ($seriesInfo)" else programTitle
    }

    override fun getSummary(): String {
        return description
    }

    override fun getOutputType(): OutputType {
        return OutputType.EPG_PROGRAMS
    }

    // Changes the fields only when a bookmark exists. Otherwise earlier values stay as they are.
    fun setProgress() {
        if (BookmarkManager.hasBookmark(getId())) {
            val bookmark: Bookmark = BookmarkManager.getBookmark(getId())
            bookmarkPercentage = bookmark.percentage
            bookmarkSeconds = bookmark.seconds
        }
    }

    override fun getShouldBlurBackground(): Boolean {
        return false
    }

    companion object {
        /**
         * Used both as the constructor default and as the fallback when the server sends a null
         * prefix.
         */
        private const val IMAGE_PREFIX = "http://images.tvprovider.example/pics/"
    }
}
