/*
 * Collects recordings into one row item. The recording passed to the constructor is stored first
 * and becomes the primary recording, which supplies the id, images, summary and output type. The
 * title is the series name, and the subtitle dates the primary's begin time against the server
 * clock.
 */
package dk.torletro.ott.leanback.api.recordings.model

import android.content.Context
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import java.io.Serializable

class RecordingsGroup(recording: Recording) : Serializable, RowItem {
    enum class Type {RECORD_HEADER, RECORD}

    private val recordings = mutableListOf<Recording>()

    var type = Type.RECORD
        private set

    /**
     * init adds the constructor's recording and nothing removes entries, so this always returns
     * that first recording. The empty fallback is not reached.
     */
    val primaryRecording: Recording
        get() = if (recordings.isNotEmpty()) {
            recordings[0]
        } else {
            Recording()
        }

    val numberOfRecordings: Int
        get() = recordings.size

    /**
     * type stays RECORD throughout, so every call appends. Duplicates are not filtered, and each
     * one raises numberOfRecordings.
     */
    fun addRecording(recording: Recording) {
        if (type == Type.RECORD) {
            recordings.add(recording)
        }
    }

    override val id get() = primaryRecording.id
    override val coverImageUrl get() = primaryRecording.coverImageUrl
    override val backgroundImageUrl get() = primaryRecording.backgroundImageUrl
    override val badgeImageUrl get() = primaryRecording.badgeImageUrl
    override val title get() = primaryRecording.epgProgramFull.seriesName
    override val summary get() = primaryRecording.summary
    override val outputType get() = primaryRecording.outputType
    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String {
        // The reference time is OdpApi.serverTime, not the device clock.
        return DateUtil().getDateText(context, OdpApi.serverTime, primaryRecording.epgProgramFull.begin.time, true, DateUtil.DatePrefixType.PROGRAM)
    }

    override val shouldBlurBackground: Boolean get() = false

    /**
     * This block must stay below the recordings initializer, because initializers run in
     * declaration order. Above it, the list would still be null.
     */
    init {
        type = Type.RECORD
        recordings.add(recording)
    }
}
