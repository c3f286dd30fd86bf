/*
 * Read-side contract for a store of recordings: lookup by program or by series, classification of
 * a program's recording type, a count, and a reset.
 */
package dk.torletro.ott.leanback.api.recordings.cache

import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.ott.leanback.api.recordings.model.RecordingType

interface RecordingsCache {
    fun getRecording(programId: String) : Recording?
    fun getRecordingsInSeries(seriesId: String) : List<Recording>
    fun getRecordingType(programId: String, seriesId: String) : RecordingType
    fun getNumberOfRecordings() : Int
    fun clear()
}
