package unnamed

import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Changes return Completable and report only completion or error; lookups return streams or single
 * sources.
 */
interface RecordingRepository2 {
    fun scheduleRecordings(seriesId: String, recordingList: List<RecordingInfo>): Completable
    /** The cached quota. */
    fun getRecordingList(): Flowable<QuotaEntity>
    fun fetchRecording(seriesId: Long): Single<List<RecordingInfo>>
    /** The recording of an airing; empty when none is cached. */
    fun fetchRecordingStatus(eventId: String): Maybe<RecordingInfo>
    fun deleteRecording(recordId: String): Completable
    fun cancelRecordings(seriesList: List<String>): Completable
    fun getRecordingCount(): Single<Int>
    fun saveRecordings(recordingList: List<RecordingInfo>)
    /** Replaces the recorded series. */
    fun saveSeries(seriesIds: List<String>)
    fun fetchSeriesRecordings(seriesId: String): Single<Boolean>
    fun setRecordingEnabled(seriesId: Long, enabled: Boolean): Completable
    fun fetchRecordingSchedule(eventId: String): Single<Boolean>
    fun keepRecording(recordId: String, keep: Boolean): Completable
    /** Shown when the series is recorded, Hidden when only the program is, Unset otherwise. */
    fun renameRecording(programId: String, seriesId: String): Single<ReminderState>
    fun registerListener(quota: PvrQuota)
}
