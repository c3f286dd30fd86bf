package unnamed

import dk.soltanex.asset.model.data.RecordingStatus

/**
 * Converts between RecordingInfo models and the RecordingEntity rows in cache; clock decides
 * status changes while reading.
 */
internal class RecordingRepository(
    val cache: RecordingService,
    val clock: Clock
) : RecordingDao {

    override fun saveRecordings(recordingList: ArrayList<RecordingInfo>) {
        cache.updateRecordings(recordingList.map { it.toEntity() })
    }

    override fun scheduleRecordings(seriesId: String, recordingList: ArrayList<RecordingInfo>): CompletableResult {
        // The cache write is not made here; it runs inside the CompletableResult lambda with the
        // argument it supplies.
        return CompletableResult { info -> cache.scheduledSeries(seriesId, recordingList.map { it.toEntity() }, info) }
    }

    override fun deleteRecordingById(id: Long): CompletableResult {
        return CompletableResult { cache.removeRecording(id, it) }
    }

    override fun deleteRecording(recordId: String): CompletableResult {
        return CompletableResult { info -> cache.removeRecording(recordId, info) }
    }

    override fun cancelRecordings(seriesList: List<String>): CompletableResult {
        return CompletableResult { cache.removeSeriesFully(seriesList, it) }
    }

    override fun getRecordingList() =
        RecordingList(cache.observeRecordings()) { recordings -> recordings.map { it.toModel() } }

    override fun registerListener(quota: RecordingListener) {
        // Quota figures go into a listener entity, and its last field is always 0L here.
        cache.addRecording(RecordingListenerEntity(quota.total, quota.used, quota.remaining, 0L))
    }

    override fun fetchRecording(id: Long) =
        io.reactivex.internal.operators.single.a(cache.fetchSeries(id.toString())) { recordings ->
            toRecordingModels(recordings)
        }

    override fun observeRecordingCount(): ObservableValue<Int> = cache.loadAll()

    override fun fetchSeriesRecordings(seriesId: String) =
        io.reactivex.internal.operators.single.a(cache.loadSeries(seriesId)) { recordings ->
            recordings.map { it.toModel() }
        }

    override fun setRecordingEnabled(id: Long, enabled: Boolean): CompletableResult {
        return CompletableResult { cache.updateSeries(id, enabled, it) }
    }

    /**
     * True when the series has any stored recordings or the program has a schedule entry; zip
     * pairs both lookups before deciding.
     */
    override fun renameRecording(programId: String, seriesId: String) =
        io.reactivex.internal.operators.single.a(
            ObservableValue.zip(
                fetchSeriesRecordings(seriesId),
                fetchRecordingSchedule(programId),
                { seriesRecordings, recording -> seriesRecordings to recording }
            )
        ) { (seriesRecordings, recording) -> seriesRecordings.isNotEmpty() || recording != null }

    override fun getPendingRecordings(): CompletableResult {
        return CompletableResult { cache.loadPending(it) }
    }

    override fun fetchRecordingSchedule(programId: String) =
        io.reactivex.internal.operators.single.a(cache.removeSeries(programId)) { entity -> entity?.toModel() }

    override fun fetchRecordingStatus(programId: String) =
        io.reactivex.internal.operators.single.a(cache.fetchRecording(programId)) { recordings ->
            toRecordingModels(recordings).firstOrNull()?.status
        }

    override fun getRecordingDetails(programId: String) =
        RecordingDetails(cache.getRecording(programId)) { recordings -> toRecordingModels(recordings) }

    override fun keepRecording(recordId: String, enabled: Boolean): CompletableResult {
        return CompletableResult { cache.keepRecording(recordId, enabled, it) }
    }

    // Converts stored recordings and moves the status on (and stores it) once the program has ended or started
    private fun toRecordingModels(recordings: List<RecordingEntity>): List<RecordingInfo> {
        // Reading has side effects: an ended SCHEDULED or RECORDING item becomes RECORDED, and a
        // started SCHEDULED item becomes RECORDING. Either change is written back through
        // cache.updateStatus. Ended is checked first, so a past program never passes through
        // RECORDING. The clock is read separately for each check.
        return recordings.map {
            val item = toRecordingInfo(it)
            val isEnded = item.program.hasEnded(clock.currentTimeMillis())
            if (isEnded && (item.status == RecordingStatus.SCHEDULED || item.status == RecordingStatus.RECORDING)) {
                // apply changes the item in place, so the stored entity and the returned model
                // agree.
                item.apply { status = RecordingStatus.RECORDED }.also { recordingModel ->
                    cache.updateStatus(recordingModel.toEntity())
                }
            } else if (item.program.hasStarted(clock.currentTimeMillis())) {
                when (item.status) {
                    RecordingStatus.SCHEDULED -> {
                        item.apply { status = RecordingStatus.RECORDING }.also { recordingModel ->
                            cache.updateStatus(recordingModel.toEntity())
                        }
                    }
                    else -> item
                }
            } else {
                item
            }
        }
    }

    companion object {

        private fun toRecordingInfo(npvrRecordingRoomModel: RecordingEntity): RecordingInfo {
            // The stored status value is decoded with RecordingStatus.fromValue.
            val status = RecordingStatus.fromValue(npvrRecordingRoomModel.statusValue)
            val program = npvrRecordingRoomModel.program
            // ProgramInfo takes positional arguments, so this order must match its constructor.
            return RecordingInfo(
                program = ProgramInfo(
                    program.id,
                    program.channelId,
                    program.seasonNumber,
                    program.episodeNumber,
                    program.duration,
                    program.type,
                    program.title,
                    program.subtitle,
                    program.description,
                    program.imageUrl,
                    program.channelName,
                    program.seriesId,
                    program.seriesTitle,
                    program.episodeTitle,
                    program.genre,
                    program.programId,
                    program.ageRating,
                    program.country,
                    program.productionYear,
                    program.posterUrl,
                    program.logoUrl,
                    program.begin,
                    program.end,
                    program.expiresAt,
                    program.isLive
                ),
                id = npvrRecordingRoomModel.id,
                userId = npvrRecordingRoomModel.userId,
                kind = npvrRecordingRoomModel.kind,
                source = npvrRecordingRoomModel.source,
                status = status,
                enabled = npvrRecordingRoomModel.enabled,
                name = npvrRecordingRoomModel.name,
                externalId = npvrRecordingRoomModel.externalId
            )
        }
    }
}
