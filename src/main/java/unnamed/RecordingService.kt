package unnamed

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.ArrayList

/**
 * Methods that return Single are lazy: their work runs only when the Single is subscribed.
 * observeRecordings flat-maps each table change through a Maybe, so it emits
 * QuotaEntity items.
 */
interface RecordingService {

    fun clearCache()

    fun keepRecording(recordingId: String, keep: Boolean)

    fun saveRecording(quota: SeriesEntity)

    fun removeSeries(seriesId: String): Single<Int>

    fun clearAll()
    fun deleteRecordings(recordings: ArrayList<SeriesEntity>)
    fun fetchRecording(recordingId: String): Single<List<RecordingEntity>>

    fun updateRecordings(recordings: ArrayList<RecordingEntity>)

    fun updateSeriesRecordings(seriesId: String, recordings: ArrayList<RecordingEntity>)

    fun loadAll(): Single<Int>
    fun loadSeries(seriesId: String): Single<Int>
    fun getRecording(recordingId: String): Single<List<RecordingEntity>>
    fun observeRecordings(): Flowable<QuotaEntity>
    fun addRecording(quota: QuotaEntity)
    fun deleteRecording(recordingId: String)
    fun cancelDeletion(recordingId: String)
    fun cancelRecording(recordingId: String)
    fun fetchSeries(seriesId: String): Single<List<RecordingEntity>>

    fun refresh()

    fun updateStatus(status: RecordingEntity)

    fun markDeleted(assetId: String)

}
