/*
 * Turns one recording entry from a Gson-parsed response into a row item the UI can show. Nullable
 * string fields from the JSON are read through getters that turn null into an empty string. The
 * streamUrl getter picks the adapted playing URL when it is valid, otherwise the HTTP one, and
 * adds a device-type query. recordingState derives a display state from the stored status and the
 * program's begin time, compared with a clock value the caller supplies.
 */
package dk.torletro.ott.leanback.api.recordings.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.api.odp.model.StreamUrl
import dk.torletro.ott.leanback.api.recordings.RecordingState
import dk.torletro.ott.leanback.core.model.PresenterArea
import dk.torletro.ott.leanback.core.model.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import java.io.Serializable

/**
 * Gson fills these fields by their serialized names. Only seriesRecordedCount has no serialized
 * name, so it keeps its default unless it is set in code.
 */
data class Recording(
    @SerializedName("ChannelName") private val _channelName:String? = "",
    @SerializedName("EventID") private val _eventId:String? = "",
    @SerializedName("ExpirationDateTime") private val _expirationDate:String? = "",
    @SerializedName("SeriesID") private val _seriesId:String? = "",
    @SerializedName("Status") private var status: RecordingStatus = RecordingStatus.UNKNOWN,
    @SerializedName("CustomerDefinedParameters") val epgProgramFull: EpgProgramFull = EpgProgramFull(),
    @SerializedName("AdaptedPlayingUrl") private val adaptedPlayingUrl: PlayingUrl = PlayingUrl(),
    @SerializedName("PlayingURL_HTTP") private val playingUrlHttp: PlayingUrl = PlayingUrl(),
    @SerializedName("ToKeep") var toKeep:Boolean = false,
    @SerializedName("RecordID") val recordId:String = "",
    val seriesRecordedCount: Int = 0): Serializable, RowItem {
    /**
     * Bookmarks are declared in the class body, not the constructor, so equals, hashCode and copy
     * ignore them, and a copy starts with both at 0.
     */
    var bookmarkSeconds = 0
    var bookmarkPercentage = 0

    val eventId: String
        get() = _eventId ?: ""
    val seriesId: String
        get() = _seriesId ?: ""
    private val expirationDate: String
        get() = _expirationDate ?: ""
    val channelName: String
        get() = _channelName ?: ""

    /**
     * If the adapted URL fails isValid, the HTTP URL is returned even when it is also invalid.
     * streamUrl checks validity again for that case.
     */
    private val playingUrl: PlayingUrl
        get() = if (adaptedPlayingUrl.isValid()) adaptedPlayingUrl else playingUrlHttp

    val streamUrl: StreamUrl
        get() {
            val streamUrl = StreamUrl()
            // When neither URL is valid, the caller gets a StreamUrl with its default values and
            // no URL set.
            if (playingUrl.isValid()) {
                streamUrl.url = "${playingUrl.ss}$DEVICE_TYPE_POSTFIX"
                streamUrl.maxScrubbingPosition = -1
            }
            return streamUrl
        }

    override val title get() = epgProgramFull.title

    /**
     * The row id is the event ID, which is an empty string when the JSON has none.
     */
    override val id get() = eventId

    override val coverImageUrl get() =
        "https://scaled.example/web?url=${epgProgramFull.imagePrefixSecure}/${epgProgramFull.images.sixteenNine}&width=576"

    override val backgroundImageUrl get() =
        "${epgProgramFull.imagePrefixSecure}/${epgProgramFull.images.sixteenNine}"

    override val badgeImageUrl get() = epgProgramFull.logos.smallSeApp

    override val summary get() = epgProgramFull.description

    override val outputType get() = OutputType.NPVR_RECORDING

    /**
     * The subtitle covers the program's begin time and the expiry time. The expiry is stored as a
     * UTC string and converted to milliseconds before use.
     */
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        return DateUtil().getDateSubtitle(
            context,
            epgProgramFull.begin.time,
            DateUtil().convertFromUtcToMilliseconds(expirationDate)
        )
    }

    /**
     * With status SCHEDULED, begin 1000 and now 2000, the result is Recorded. With begin 3000 it
     * is Scheduled. FAILED, TO_DELETE, DELETED and UNKNOWN all give null.
     */
    fun recordingState(now: Long): RecordingState? {
        return when(status) {
            RecordingStatus.SCHEDULED -> {
                if (epgProgramFull.begin.time < now) {
                    RecordingState.Recorded
                } else {
                    RecordingState.Scheduled
                }
            }
            RecordingStatus.RECORDING, RecordingStatus.RECORDED, RecordingStatus.GENERATED -> RecordingState.Recorded
            else -> null
        }
    }

    override val shouldBlurBackground: Boolean get() = false

    companion object {
        private const val DEVICE_TYPE_POSTFIX = "?deviceType=android-tv"
    }
}
