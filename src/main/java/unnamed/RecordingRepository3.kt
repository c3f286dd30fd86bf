package unnamed

import dk.soltanex.asset.model.data.RecordingStatus

import io.reactivex.internal.operators.single.SingleSubscribeOn

import java.util.ArrayList

class RecordingRepository3(
    recordingService: DefaultRecordingRemote,
    recordingRemoteSource: DefaultRecordingRepository2,
    val scheduler: DurationFormatter,
    val logger: Logger3,
    val settings: AccountSource
) {
    /**
     * The concrete constructor arguments are kept under their interface types, so this class only
     * uses members of RecordingRemote and RecordingRepository2.
     */
    val recordingService: RecordingRemote = recordingService
    val recordingRemoteSource: RecordingRepository2 = recordingRemoteSource

    fun getRecordingAsync(id: String): SingleSubscribeOn<RecordingInfo> {
        // The fetch is subscribed on the io scheduler, so it does not run on the subscriber's
        // thread.
        return recordingRemoteSource.fetchRecordingStatus(id).subscribeOn(RxSchedulers.io)
    }

    fun getSeriesRecordingsAsync(programId: String, seriesChannelId: String): SingleSubscribeOn<List<RecordingInfo>> {
        return recordingRemoteSource.renameRecording(programId, seriesChannelId)
            .subscribeOn(RxSchedulers.io)
    }

    fun getOrCompute(compute: () -> Quadruple): Quadruple {
        // While the account state is active, compute is never called, and !! throws if
        // Defaults.fallback is null.
        return if (settings.state().isActive) Defaults.fallback!! else compute()
    }

    companion object {
        @JvmStatic
        fun filterVisible(recordings: List<RecordingInfo>): ArrayList<RecordingInfo> {
            // Entries marked TO_DELETE are hidden as well as those already DELETED.
            return recordings.filterTo(ArrayList()) { it.status != RecordingStatus.DELETED && it.status != RecordingStatus.TO_DELETE }
        }
    }
}
