/*
 * Wraps a recording service and RecordingRepository2 in RxJava types that subscribe on the
 * injected scheduler. Reads are forwarded to recordingRemoteSource. refresh fetches recordings,
 * maps and filters them, and saves them. Only after that save completes does it fetch series and
 * save their IDs, so an error in the first step skips the series step. getOrCompute decides from
 * settings.status whether a change may run at all.
 */
package unnamed

import dk.soltanex.asset.model.data.RecordingStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.IOException
import java.util.ArrayList

class RecordingRepository3(
    recordingService: RecordingsRepository,
    recordingRemoteSource: RecordingRepository2,
    val scheduler: Scheduler,
    val logger: Logger3,
    val settings: Settings2
) {
    val recordingService: RecordingRemote = recordingService
    val recordingRemoteSource: RecordingRepository2 = recordingRemoteSource

    fun getRecordingAsync(id: String): Maybe<RecordingInfo> {
        // The fetch is subscribed on the scheduler, so it does not run on the subscriber's
        // thread.
        return recordingRemoteSource.fetchRecordingStatus(id).subscribeOn(scheduler)
    }

    fun getSeriesRecordingsAsync(programId: String, seriesChannelId: String): Single<ReminderState> {
        return recordingRemoteSource.renameRecording(programId, seriesChannelId)
            .subscribeOn(scheduler)
    }

    /** Lists the service's recordings and series into the cache. */
    fun refresh(): Completable =
        recordingService.getRecordings().flatMapCompletable { recordings ->
            Completable.fromAction { recordingRemoteSource.saveRecordings(filterVisible(recordings.map { RecordingRepository.fromRecording(it) })) }
        }.andThen(recordingService.getSeriesRecordings().flatMapCompletable { series ->
            Completable.fromAction { recordingRemoteSource.saveSeries(series.map { it.seriesId }) }
        }).subscribeOn(scheduler)

    /**
     * When not in fallback mode, compute runs right away, when getOrCompute is called, not when
     * the result is subscribed.
     */
    fun getOrCompute(compute: () -> Completable): Completable {
        // In fallback mode (an outage), compute is never called and the change fails.
        return if (settings.status.enabled) Completable.error(IOException("offline")) else compute()
    }

    companion object {
        @JvmStatic
        fun filterVisible(recordings: List<RecordingInfo>): ArrayList<RecordingInfo> {
            // The filter keeps input order, and empty input gives an empty list. For example,
            // statuses [DELETED, X, TO_DELETE] leave only the X entry.
            return recordings.filterTo(ArrayList()) { it.status != RecordingStatus.DELETED && it.status != RecordingStatus.TO_DELETE }
        }
    }
}
