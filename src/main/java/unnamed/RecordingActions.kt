package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.LiveStatus
import dk.torletro.tracking.mixpanel.events.StartRecordingEvent
import dk.torletro.tracking.mixpanel.events.StopRecordingEvent
import io.reactivex.Completable

/** The outcome of a recording action: a failure carries the service's status code. */
sealed class ActionResult {
    object Success : ActionResult()
    data class Failure(val errorCode: Int) : ActionResult()
}

val Asset.ProgramAsset.isLive: Boolean get() = liveStatus == LiveStatus.LIVE

/** A coming airing whose program may be recorded. */
val Asset.ProgramAsset.isSchedulable: Boolean get() = liveStatus == LiveStatus.UPCOMING && programRecordingEnabled == true

fun getReminderState(repository: RecordingRepository3, programId: String, seriesId: String): ReminderState =
    repository.getSeriesRecordingsAsync(programId, seriesId).blockingGet()

/** Records one airing, then lists the recordings into the cache. */
class CreateOneTimeRecording(val repository: RecordingRepository3, val assetId: String, val title: String) : () -> Completable {
    override fun invoke(): Completable = Completable.defer {
        repository.logger.track(StartRecordingEvent(StartRecordingEvent.RecodingType.SINGLE, assetId, title))
        repository.recordingService.createRecording(assetId).andThen(repository.refresh())
    }
}

/** Cancels the recording of an airing. */
class DeleteOneTimeRecording(val repository: RecordingRepository3, val assetId: String, val title: String) : () -> Completable {
    override fun invoke(): Completable = repository.getRecordingAsync(assetId).flatMapCompletable {
        repository.logger.track(StopRecordingEvent(StopRecordingEvent.RecodingType.SINGLE, assetId, title))
        DeleteProgramRecording(repository, it.recordId, title).invoke()
    }
}

/** Deletes a recording at the service, then from the cache. */
class DeleteProgramRecording(val repository: RecordingRepository3, val recordId: String, val title: String) : () -> Completable {
    override fun invoke(): Completable =
        repository.recordingService.deleteRecording(recordId).andThen(repository.recordingRemoteSource.deleteRecording(recordId))
}

/** Stops a series and deletes its recordings that are not locked. */
class DeleteSeriesRecordings(val repository: RecordingRepository3, val seriesId: Long, val title: String) : () -> Completable {
    override fun invoke(): Completable = repository.recordingService.deleteSeriesRecording(seriesId)
        .andThen(repository.recordingRemoteSource.cancelRecordings(listOf(seriesId.toString())))
        .andThen(repository.refresh())
}

/** Locks (keeps) or unlocks the recording of an airing. */
class TogglePremarkUnmark(val repository: RecordingRepository3, val assetId: String, val title: String, val lock: Boolean) : () -> Completable {
    override fun invoke(): Completable = repository.getRecordingAsync(assetId).flatMapCompletable {
        repository.recordingService.keepRecording(it.recordId, lock).andThen(repository.recordingRemoteSource.keepRecording(it.recordId, lock))
    }
}
