/*
 * Holds one recording as parsed by Gson or converted from RecordingInfo, in a form a row can show.
 * Most display values are read from the nested EpgProgramFull. Nullable JSON strings come out
 * through getters that turn null into an empty string. recordingState combines the server status
 * with the current time.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import android.content.Context
import com.google.gson.annotations.SerializedName
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import java.io.Serializable
import unnamed.RecordingInfo

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson starts from these defaults when a key is missing.
 */
data class Recording(
        @SerializedName("EventID")           private val _eventId: String? = "",
        @SerializedName("ExpirationDateTime") private val _expirationDate: String? = "",
        @SerializedName("SeriesID") private val _seriesId: String? = "",
        @SerializedName("Status") var status: RecordingStatus = RecordingStatus.UNKNOWN,
        @SerializedName("CustomerDefinedParameters") val epgProgramFull: EpgProgramFull = EpgProgramFull(),
        @SerializedName("AdaptedPlayingUrl") private val adaptedPlayingUrl: PlayingUrl = PlayingUrl(),
        @SerializedName("PlayingURL_HTTP") private val playingUrlHttp: PlayingUrl = PlayingUrl(),
        @SerializedName("ToKeep") var toKeep: Boolean = false,
        @SerializedName("RecordID") val recordId: String = "",
        val seriesRecordedCount: Int = 0
) : Serializable, RowItem {

    /** Set from the stored bookmark by the legacy RecordingRepo; not part of equals. */
    var bookmarkSeconds = 0
    /**
     * Declared in the body like bookmarkSeconds, so copy() resets it to 0.
     */
    var bookmarkPercentage = 0

    override val shouldBlurBackground get() = false

    override val backgroundImageUrl get() = "${epgProgramFull.imagePrefixSecure}/${epgProgramFull.images.sixteenNine}"

    override val badgeImageUrl: String get() = epgProgramFull.logos.smallSeApp

    val channelName: String
        get() = epgProgramFull.channelName

    override val coverImageUrl get() =  "${epgProgramFull.imagePrefixSecure}/${epgProgramFull.images.sixteenNine}"

    val episodeNumber: String
        get() = epgProgramFull.episodeNumber

    val eventId: String
        get() = _eventId ?: ""

    val expirationDate: String
        get() = _expirationDate ?: ""

    override val id: String get() = eventId

    override val outputType get() = OutputType.NPVR_RECORDING

    /**
     * Uses the HTTP address whenever the adapted one fails isValid. toRecording fills both from
     * the same source.
     */
    val playingUrl: PlayingUrl
        get() = if (adaptedPlayingUrl.isValid()) adaptedPlayingUrl else playingUrlHttp

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String? =
            DateUtil().getDateSubtitle(context,
                    epgProgramFull.begin.time,
                    DateUtil().convertFromUtcToMilliseconds(expirationDate))

    override val summary get() = epgProgramFull.description

    override val title get() = epgProgramFull.title

    val seriesId: String
        get() = _seriesId ?: ""

    // A scheduled recording whose program has already begun counts as recorded
    fun recordingState(now: Long) = when (this.status) {
            RecordingStatus.GENERATED,
            RecordingStatus.RECORDED,
            RecordingStatus.RECORDING -> RecordingState.Recorded
            // The comparison is strict: with begin at 1000, a now of 1000 gives Scheduled and a
            // now of 1001 gives Recorded. Statuses not listed give null.
            RecordingStatus.SCHEDULED -> if (epgProgramFull.begin.time < now) RecordingState.Recorded else RecordingState.Scheduled
            else -> null
    }

}

/**
 * Parses expirationDate again on each call. getSubtitle does the same conversion inline.
 */
fun Recording.expirationInMillis(): Long =
        DateUtil().convertFromUtcToMilliseconds(expirationDate)

/**
 * The mapping is positional. seriesRecordedCount keeps its default of 0, and the bookmarks stay at
 * 0.
 */
fun RecordingInfo.toRecording() = Recording(
        eventId,
        expirationDate,
        seriesId,
        status,
        program.toEpgProgramFull(),
        PlayingUrl(playingUrl),
        PlayingUrl(playingUrl),
        toKeep,
        recordId
)
