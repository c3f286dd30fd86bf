package unnamed

import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe
import io.reactivex.internal.operators.single.SingleCreate

import java.util.ArrayList

/**
 * Methods that return SingleCreate are lazy: their work runs only when the Single is subscribed.
 * observeRecordings flat-maps each QuotaEntity emission through a Maybe, so it emits
 * RecordingEntity items.
 */
interface RecordingService {

    fun clearCache()

    fun keepRecording(recordingId: String, keep: Boolean)

    fun saveRecording(quota: SeriesEntity)

    fun removeSeries(seriesId: String): QuotaRequest

    fun clearAll()
    fun deleteRecordings(recordings: ArrayList<RecordingEntity>)
    fun fetchRecording(recordingId: String): SingleCreate<RecordingEntity>

    fun updateRecordings(recordings: ArrayList<RecordingEntity>)

    fun updateSeriesRecordings(seriesId: String, recordings: ArrayList<RecordingEntity>)

    fun loadAll(): SingleCreate<QuotaEntity>
    fun loadSeries(seriesId: String): SingleCreate<SeriesEntity>
    fun getRecording(recordingId: String): SingleCreate<RecordingEntity>
    fun observeRecordings(): FlowableFlatMapMaybe<QuotaEntity, RecordingEntity>
    fun addRecording(quota: QuotaEntity)
    fun deleteRecording(recordingId: String)
    fun cancelDeletion(recordingId: String)
    fun cancelRecording(recordingId: String)
    fun fetchSeries(seriesId: String): SingleCreate<SeriesEntity>

    fun refresh()

    fun updateStatus(status: RecordingEntity)

    fun markDeleted(assetId: String)

}
