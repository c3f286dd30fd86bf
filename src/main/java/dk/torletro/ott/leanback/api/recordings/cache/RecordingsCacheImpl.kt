/*
 * Keeps recordings in memory in a HashSet, plus a separate set of series IDs that have a series
 * recording. Reads scan the set linearly. Writes either replace everything, replace one series's
 * entries, or insert-or-replace by recordId. The series set changes only through
 * setSeriesRecordings and clear.
 */
package dk.torletro.ott.leanback.api.recordings.cache

import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.torletro.ott.leanback.api.recordings.model.RecordingType
import dk.torletro.ott.leanback.api.recordings.model.SeriesList

class RecordingsCacheImpl : RecordingsCache {
    /**
     * Duplicates are decided by Recording's equality, so equal objects passed to setRecordings are
     * stored once.
     */
    private val recordingsCache: HashSet<Recording> = hashSetOf()
    private val seriesRecordingCache: HashSet<String> = hashSetOf()


    override fun getRecording(programId: String): Recording? =
            recordingsCache.firstOrNull { it.eventId == programId }

    override fun getRecordingsInSeries(seriesId: String) =
            recordingsCache.filter { it.seriesId == seriesId }

    override fun getRecordingType(programId: String, seriesId: String): RecordingType =
        when {
            // Series membership wins: for ("p1", "s1") with s1 in the series set, the result is
            // SeriesRecording even when p1 has no single recording.
            seriesRecordingCache.any { it == seriesId } -> RecordingType.SeriesRecording
            recordingsCache.any { it.eventId == programId } -> RecordingType.SingleRecording
            else -> RecordingType.None
        }

    override fun getNumberOfRecordings() = recordingsCache.size

    fun setRecordings(recordings: List<Recording>) {
        recordingsCache.clear()
        recordingsCache.addAll(recordings)
    }

    fun setRecordingsInSeries(seriesId: String, recordings: List<Recording>) {
        // Drops only this series's entries; recordings passed in with a different seriesId are
        // still added.
        recordingsCache.removeAll { it.seriesId == seriesId }
        recordingsCache.addAll(recordings)
    }

    fun setSeriesRecordings(seriesList: SeriesList) {
        seriesRecordingCache.clear()
        seriesList.series.forEach { series ->
            seriesRecordingCache.add(series.seriesId)
        }
    }

    fun addRecording(recording: Recording) {
        // Any entry with the same recordId is removed first, so the set holds the new object.
        recordingsCache.removeAll { it.recordId == recording.recordId }
        recordingsCache.add(recording)
    }

    fun setLockedStatus(recordId: String, locked: Boolean) {
        recordingsCache.firstOrNull { it.recordId == recordId }?.run {
            // Changes the stored object in place; nothing happens when no entry has this recordId.
            toKeep = locked
        }
    }

    override fun clear() {
        recordingsCache.clear()
        seriesRecordingCache.clear()
    }
}
