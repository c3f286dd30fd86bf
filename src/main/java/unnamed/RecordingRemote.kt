/*
 * Declares the nPVR operations as RxJava streams: reads emit one result as a Single, and changes
 * only signal completion or failure as a Completable.
 */
package unnamed

import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.soltanex.torletro.tv.domain.model.recordings.Series
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The nPVR service as RecordingRepository3 uses it (implemented by RecordingsRepository).
 */
interface RecordingRemote {
    fun getRecordings(): Single<List<Recording>>
    fun getSeriesRecordings(): Single<List<Series>>
    /**
     * Series are addressed by numeric ids, and single recordings by string event or record ids.
     */
    fun getRecordingsForSeries(seriesId: Long): Single<List<Recording>>
    fun setSeriesRecording(id: Long, value: Boolean): Completable
    /**
     * The quota type is nullable, so callers must handle an absent quota.
     */
    fun getPvrQuota(): Single<PvrQuota?>
    fun createRecording(eventId: String): Completable
    fun deleteRecording(recordId: String): Completable
    fun deleteSeriesRecording(serieId: Long): Completable
    fun keepRecording(recordId: String, keepRecording: Boolean): Completable
}
