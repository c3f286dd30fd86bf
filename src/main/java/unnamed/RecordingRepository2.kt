package unnamed

/**
 * Changes return Completable and report only completion or error; lookups return streams or single
 * sources.
 */
interface RecordingRepository2 {
    fun scheduleRecordings(epgUUID: String, idList: ArrayList<String>): Completable
    fun getRecordingList(): RecordingListStream
    fun getRecordingDetails(recordingId: String): RecordingDetailsStream
    fun fetchRecording(recordingId: String): io.reactivex.internal.operators.single.a<*>
    fun fetchRecordingStatus(recordingId: String): io.reactivex.internal.operators.single.a<*>
    fun deleteRecording(recordingId: String): Completable
    fun cancelRecordings(idList: List<String>): Completable
    /**
     * The count is delivered through a SingleLiveEvent.
     */
    fun getRecordingCount(): SingleLiveEvent<Int>
    fun saveRecordings(epgList: ArrayList<*>)
    fun deleteRecordingById(epgId: Long): Completable
    fun fetchSeriesRecordings(recordingSeriesId: String): io.reactivex.internal.operators.single.a<*>
    fun setRecordingEnabled(epgId: Long, record: Boolean): Completable
    fun fetchRecordingSchedule(epgId: Long): io.reactivex.internal.operators.single.a<*>
    fun keepRecording(recordingId: String, keep: Boolean): Completable
    /**
     * Signals only completion or failure; no recordings are returned from this call.
     */
    fun getPendingRecordings(): Completable
    fun renameRecording(recordingId: String, name: String): io.reactivex.internal.operators.single.a<*>
    fun registerListener(listener: RecordingListener)
}
