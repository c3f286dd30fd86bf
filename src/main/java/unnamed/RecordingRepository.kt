/*
 * Converts recordings between domain models and the cache's row types, and exposes cache reads and
 * writes as Rx types. Writes returned as Completable wrap the cache call in fromAction, so they
 * run only on subscription and again on each subscription. saveRecordings, saveSeries and
 * registerListener write immediately. Reads of recording rows pass through toRecordingModels,
 * which compares each program with clock.now(), moves stale statuses forward and writes the new
 * status back while converting. The companion holds the conversions between RecordingInfo and
 * RecordingEntity, and fromRecording builds a RecordingInfo from the service's Recording.
 */
package unnamed

import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

internal class RecordingRepository(
    val cache: RecordingService,
    val clock: TimeProvider
) : RecordingRepository2 {

    /**
     * Each model goes through toEntity before the cache update.
     */
    override fun saveRecordings(recordingList: List<RecordingInfo>) {
        cache.updateRecordings(recordingList.mapTo(ArrayList()) { it.toEntity() })
    }

    /**
     * Wraps each id as a SeriesEntity row and hands the list to cache.deleteRecordings.
     */
    override fun saveSeries(seriesIds: List<String>) {
        cache.deleteRecordings(seriesIds.mapTo(ArrayList()) { SeriesEntity(it) })
    }

    /**
     * Deferred: the series' recordings in the cache are replaced only when the Completable is
     * subscribed.
     */
    override fun scheduleRecordings(seriesId: String, recordingList: List<RecordingInfo>): Completable =
        Completable.fromAction { cache.updateSeriesRecordings(seriesId, recordingList.mapTo(ArrayList()) { it.toEntity() }) }

    override fun deleteRecording(recordId: String): Completable =
        Completable.fromAction { cache.deleteRecording(recordId) }

    /** Stops the series and drops their recordings from the cache. */
    override fun cancelRecordings(seriesList: List<String>): Completable =
        Completable.fromAction { seriesList.forEach { cache.cancelRecording(it); cache.markDeleted(it); cache.cancelDeletion(it) } }

    override fun getRecordingList(): Flowable<QuotaEntity> = cache.observeRecordings()

    /**
     * Runs immediately on call, unlike the Completable-returning writes.
     */
    override fun registerListener(quota: PvrQuota) {
        // The quota row is replaced; the number of recordings is not part of the service's quota.
        cache.addRecording(QuotaEntity(0, quota.recordedHoursQuota.toLong(), quota.currentlyRecordedHours.toDouble(), 0L))
    }

    /**
     * The numeric series id is passed to the cache as a string. Converting the result may also
     * write updated statuses back to the cache.
     */
    override fun fetchRecording(seriesId: Long): Single<List<RecordingInfo>> =
        cache.fetchSeries(seriesId.toString()).map { toRecordingModels(it) }

    override fun getRecordingCount(): Single<Int> = cache.loadAll()

    /**
     * True when the cache's count for the series is above zero; a count of zero gives false.
     */
    override fun fetchSeriesRecordings(seriesId: String): Single<Boolean> =
        cache.loadSeries(seriesId).map { it > 0 }

    /** Records the series (a NpvrSeries row) or stops it, dropping its recordings not yet begun. */
    override fun setRecordingEnabled(seriesId: Long, enabled: Boolean): Completable =
        Completable.fromAction {
            // Enabling stores one SeriesEntity row. Disabling cancels and marks the series deleted
            // but, unlike cancelRecordings, does not call cancelDeletion.
            if (enabled) cache.saveRecording(SeriesEntity(seriesId.toString()))
            else { cache.cancelRecording(seriesId.toString()); cache.markDeleted(seriesId.toString()) }
        }

    /**
     * Shown when the series is recorded, Hidden when the program has a recording; zip pairs both
     * lookups before deciding.
     */
    override fun renameRecording(programId: String, seriesId: String): Single<ReminderState> =
        Single.zip(fetchSeriesRecordings(seriesId), fetchRecordingSchedule(programId)) { series, recording ->
            when {
                // A recorded series takes precedence: when both lookups are true the result is
                // Shown.
                series -> ReminderState.Shown
                recording -> ReminderState.Hidden
                else -> ReminderState.Unset
            }
        }

    /**
     * The count from cache.removeSeries for the event id becomes true only when it is above zero.
     */
    override fun fetchRecordingSchedule(eventId: String): Single<Boolean> =
        cache.removeSeries(eventId).map { it > 0 }

    /**
     * Only the first converted row is used. An empty list completes the Maybe without a value.
     */
    override fun fetchRecordingStatus(eventId: String): Maybe<RecordingInfo> =
        cache.fetchRecording(eventId).flatMapMaybe { toRecordingModels(it).firstOrNull()?.let { info -> Maybe.just(info) } ?: Maybe.empty() }

    override fun keepRecording(recordId: String, keep: Boolean): Completable =
        Completable.fromAction { cache.keepRecording(recordId, keep) }

    // Converts stored recordings and moves the status on (and stores it) once the program has ended or started
    private fun toRecordingModels(recordings: List<RecordingEntity>): List<RecordingInfo> {
        // The order of checks matters. A past program becomes RECORDED first, so a SCHEDULED
        // program that has both begun and ended skips RECORDING.
        return recordings.map {
            val item = toRecordingInfo(it)
            // Only SCHEDULED or RECORDING items whose program is past clock.now() move to
            // RECORDED. The new status is written back with updateStatus before the item is
            // returned.
            if (item.program.isPast(clock.now()) && (item.status == RecordingStatus.SCHEDULED || item.status == RecordingStatus.RECORDING)) {
                item.copy(status = RecordingStatus.RECORDED).also { recordingModel -> cache.updateStatus(recordingModel.toEntity()) }
            } else if (item.status == RecordingStatus.SCHEDULED && item.program.begin != null && item.program.begin.time <= clock.now()) {
                // Begin time equal to now already counts as started, e.g. begin.time 1000 and now
                // 1000 turns SCHEDULED into RECORDING. A SCHEDULED item with no begin time stays
                // SCHEDULED.
                item.copy(status = RecordingStatus.RECORDING).also { recordingModel -> cache.updateStatus(recordingModel.toEntity()) }
            } else {
                // Any other status, such as RECORDED or UNKNOWN, is returned unchanged without a
                // cache write.
                item
            }
        }
    }

    companion object {

        /** The cache keeps the status in lower case, as its queries compare it. */
        private fun RecordingInfo.toEntity(): RecordingEntity = RecordingEntity(
            eventId, expirationDate, recordId, seriesId, status.value.lowercase(), toKeep, playingUrl, playingUrl,
            NpvrProgramRoom(
                eventId.toIntOrNull() ?: 0, program.duration, program.seriesId, program.seriesChannelId.toInt(),
                program.channelId, null, program.channelName, program.tvDate, program.description,
                program.genre.orEmpty(), "", "", program.episodeId, program.seriesName, program.imagePrefixSecure,
                eventId, program.title, program.sixteenNineImage, null, null, program.smallLogo,
                program.begin, program.end, null, program.archive
            )
        )

        private fun toRecordingInfo(npvrRecordingRoomModel: RecordingEntity): RecordingInfo {
            // The match ignores case, so the lower-case stored status maps back to its enum value.
            // An unmatched string becomes UNKNOWN instead of failing.
            val status = RecordingStatus.values().firstOrNull { it.value.equals(npvrRecordingRoomModel.status, true) } ?: RecordingStatus.UNKNOWN
            val program = npvrRecordingRoomModel.program
            // Null expiration date, series id, adapted playing URL and record id become empty
            // strings. The image comes from coverUrl and the logo from logoUrl.
            return RecordingInfo(
                npvrRecordingRoomModel.eventId,
                npvrRecordingRoomModel.expirationDate.orEmpty(),
                npvrRecordingRoomModel.seriesId.orEmpty(),
                status,
                EpgProgram(
                    program.channelName, program.title, program.tvDate.orEmpty(), program.coverUrl, program.description,
                    program.seriesName.orEmpty(), program.imagePrefixSecure, program.duration, program.begin, program.end,
                    program.seriesId, program.episodeId, program.seriesChannelId.toLong(), program.logoUrl.orEmpty(),
                    program.genre, program.channelId, program.archive
                ),
                npvrRecordingRoomModel.adaptedPlayingUrl.orEmpty(),
                npvrRecordingRoomModel.toKeep,
                npvrRecordingRoomModel.recordId.orEmpty()
            )
        }

        /** A recording as the service lists it. */
        @JvmStatic
        fun fromRecording(recording: Recording): RecordingInfo {
            // Only the DASH playing URL is taken, and the archive flag is always false.
            val p = recording.epgProgramFull
            return RecordingInfo(
                recording.eventId, recording.expirationDate, recording.seriesId, recording.status,
                EpgProgram(
                    p.channelName, p.title, p.toString(), p.images.sixteenNine, p.description, p.seriesName,
                    p.imagePrefixSecure, p.duration, p.begin, p.end, p.seriesId, p.episodeId, p.seriesChannelId,
                    p.logos.smallSeApp, p.genre, p.channelId, false
                ),
                recording.playingUrl.dash, recording.toKeep, recording.recordId
            )
        }
    }
}
