/*
 * Drives the recording management dialog. loadActions works out which recording actions fit a
 * program asset and posts them to actions. performAction runs a chosen action through the
 * repository and reports its progress on state. Both methods work in viewModelScope on the IO
 * dispatcher and block on their results there with blockingGet. performAction posts Loading at
 * once, then Done, or an Error carrying a failure title picked for that action.
 */
package dk.torletro.ott.leanback.recording

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.ui.ActionDialogFragment
import dk.torletro.tracking.mixpanel.events.StartRecordingEvent
import dk.torletro.tracking.mixpanel.events.StopRecordingEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionResult
import unnamed.CreateOneTimeRecording
import unnamed.DeleteOneTimeRecording
import unnamed.DeleteProgramRecording
import unnamed.DeleteSeriesRecordings
import unnamed.NpvrCancelRecordingAction
import unnamed.NpvrCancelSeriesAction
import unnamed.NpvrDeleteProgramAction
import unnamed.NpvrDeleteSeriesAction
import unnamed.NpvrLockAction
import unnamed.NpvrRecordProgramAction
import unnamed.NpvrRecordSeriesAction
import unnamed.NpvrUnlockAction
import unnamed.RecordingRepository3
import unnamed.ReminderState
import unnamed.SyncCompletable
import unnamed.TogglePremarkUnmark
import unnamed.getReminderState
import unnamed.isLive
import unnamed.isSchedulable

/**
 * All recording operations, recording lookups, settings reads and tracking calls go through the
 * given repository.
 */
class RecordingManagementDialogViewModel(private val repository: RecordingRepository3) : ViewModel() {

    private val actionsData = MutableLiveData<List<ActionDialogFragment.Action>>()

    /**
     * Exposes the same LiveData instance as actionsData, so lists posted by loadActions reach
     * observers of actions.
     */
    val actions: MutableLiveData<List<ActionDialogFragment.Action>> = actionsData

    /**
     * Written only with postValue, because updates come from coroutines on the IO dispatcher,
     * where setValue is not allowed.
     */
    val stateData = MutableLiveData<RecordingDialogState>()
    val state: MutableLiveData<RecordingDialogState> = stateData

    fun performAction(action: ActionDialogFragment.Action, asset: Asset) {
        // Smart-casts asset to a program asset for the rest of the method; any other asset type
        // throws ClassCastException here, before Loading is posted.
        asset as Asset.ProgramAsset
        // Posted before the coroutine starts, so the dialog can show progress while the blocking
        // calls below run.
        stateData.postValue(RecordingDialogState.Loading)

        viewModelScope.launch(Dispatchers.IO) {
            val livetvAssetId = asset.id
            // A missing series channel id becomes 0, and that is the id the series branches then
            // sync, track or delete.
            val seriesId = asset.seriesChannelId?.toLong() ?: 0L
            val title = asset.title
            val seriesTitle = asset.seriesName.orEmpty()
            val assetId = livetvAssetId
            val assetTitle = title

            // Each branch yields null when its operation completes and a Throwable when it fails
            // or is unsupported; the steps after this depend only on that.
            val result = when (action) {
                is NpvrRecordProgramAction -> repository.getOrCompute(CreateOneTimeRecording(repository, assetId, assetTitle)).blockingGet()
                is NpvrRecordSeriesAction -> run {
                    // With the device offline, no tracking event is sent and no series
                    // sync runs.
                    if (repository.settings.status.enabled) {
                        Completable.complete()
                    } else {
                        val event = StartRecordingEvent(
                            StartRecordingEvent.RecodingType.SERIES,
                            seriesId.toString(),
                            seriesTitle)
                        // Tracked before the sync starts, so the event is sent even if the sync
                        // later fails.
                        repository.logger.track(event)

                        repository.getOrCompute(SyncCompletable(repository, seriesId, true))
                    }
                }.blockingGet()
                is NpvrCancelRecordingAction -> repository.getOrCompute(DeleteOneTimeRecording(repository, assetId, assetTitle)).blockingGet()
                is NpvrCancelSeriesAction -> run {
                    // Same rule as the record-series branch: enabled status skips tracking and the
                    // sync and counts as success; otherwise a stop event is tracked and the series
                    // is synced with false instead of true.
                    if (repository.settings.status.enabled) {
                        Completable.complete()
                    } else {
                        val event = StopRecordingEvent(
                            StopRecordingEvent.RecodingType.SERIES,
                            seriesId.toString(),
                            seriesTitle)
                        repository.logger.track(event)

                        repository.getOrCompute(SyncCompletable(repository, seriesId, false))
                    }
                }.blockingGet()
                is NpvrDeleteProgramAction -> try {
                    // Looks up the recording first because deletion needs its record id and
                    // program title; an exception thrown while looking up or deleting is caught
                    // and returned as the failure result.
                    repository.getRecordingAsync(assetId)
                        .blockingGet()
                        .let {
                            val recordingId = it.recordId
                            val assetName = it.program.title
                            repository.getOrCompute(DeleteProgramRecording(repository, recordingId, assetName)).blockingGet()
                        }
                } catch (e: Exception) {
                    e
                }
                is NpvrDeleteSeriesAction -> repository.getOrCompute(DeleteSeriesRecordings(repository, seriesId, seriesTitle)).blockingGet()
                is NpvrLockAction, NpvrUnlockAction -> run {
                    // True for a lock action and false for an unlock action, which sets the
                    // direction TogglePremarkUnmark is given.
                    val shouldLock = (action == NpvrLockAction)
                    repository.getOrCompute(TogglePremarkUnmark(repository, assetId, assetTitle, shouldLock))
                }.blockingGet()
                else -> Throwable("Unsupported action")
            }

            // Null means success; otherwise the error message is read as a status code, e.g.
            // message "404" gives Failure(404), and a null message gives Failure(500).
            val event = result.let {
                if (it == null)
                    ActionResult.Success
                else {
                    // Falls back to 500 when the error message is not a numeric status code
                    val errorCode = try {
                        it.message?.toInt() ?: 500
                    } catch (e: NumberFormatException) {
                        500
                    }
                    ActionResult.Failure(errorCode)
                }
            }

            // Picks the failure title before the outcome is checked; it is used only if the action
            // failed, and actions outside this list get the generic unknown-error title.
            val stringResource = when (action) {
                is NpvrRecordProgramAction -> R.string.NpvrRecordProgramStartedFailedTitle
                is NpvrRecordSeriesAction -> R.string.NpvrRecordSeriesStartedFailedTitle
                is NpvrCancelRecordingAction -> R.string.NpvrDeleteRecordingFailedTitle
                is NpvrCancelSeriesAction -> R.string.NpvrDeleteSeriesRecordingFailedTitle
                is NpvrDeleteProgramAction -> R.string.NpvrDeleteRecordingFailedTitle
                is NpvrDeleteSeriesAction -> R.string.NpvrDeleteSeriesRecordingFailedTitle
                is NpvrLockAction -> R.string.NpvrLockRecordingFailedTitle
                is NpvrUnlockAction -> R.string.NpvrUnlockRecordingFailedTitle
                else -> R.string.ErrorUnknownTitle
            }

            // Only whether the result is Success or Failure decides the final state; the dialog
            // receives the title resource, not the numeric code.
            if (event is ActionResult.Failure) {
                stateData.postValue(RecordingDialogState.Error(stringResource))
            } else {
                stateData.postValue(RecordingDialogState.Done)
            }
        }
    }

    /**
     * Builds the list in one of two ways: program assets that are neither live nor currently
     * recording take the first path and return from it, and all other assets fall through to the
     * second path.
     */
    fun loadActions(asset: Asset?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (asset) {
                is Asset.ProgramAsset -> if (!asset.isLive && asset.recordingStatus != RecordingStatus.RECORDING) {
                    val actions = mutableListOf<ActionDialogFragment.Action>()

                    val assetId = asset.id
                    // The reminder state decides which branch below builds the list.
                    val state = getReminderState(
                        repository,
                        assetId,
                        asset.seriesChannelId.toString())

                    // Unset offers only start actions: record program if the asset is recordable
                    // or schedulable, and record series if it belongs to a series.
                    if (state == ReminderState.Unset) {
                        if ((asset.isRecordable == true) or asset.isSchedulable) {
                            actions += NpvrRecordProgramAction
                        }

                        if (asset.isSeries) {
                            actions += NpvrRecordSeriesAction
                        }

                        actionsData.postValue(actions)
                        return@launch
                    }

                    // Hidden offers cancel (plus record series, for a series) only when the
                    // recording is RECORDING or SCHEDULED; otherwise an empty list is posted.
                    if (state == ReminderState.Hidden) {
                        val assetId = asset.id
                        val recordingInfo = repository.getRecordingAsync(assetId)
                            .subscribeOn(repository.scheduler)
                            .blockingGet()

                        if (recordingInfo != null &&
                            (recordingInfo.status == RecordingStatus.RECORDING ||
                                recordingInfo.status == RecordingStatus.SCHEDULED)
                        ) {
                            actions += NpvrCancelRecordingAction
                            if (asset.isSeries) {
                                actions += NpvrRecordSeriesAction
                            }
                        }
                    } else {
                        // Any other reminder state offers only cancelling the series.
                        actions += NpvrCancelSeriesAction
                    }
                    actionsData.postValue(actions)
                    return@launch
                }
                else -> {}
            }

            // Reached by program assets that are live or already recording; the cast throws for a
            // null or non-program asset.
            val program = asset as Asset.ProgramAsset
            val actions = mutableListOf<ActionDialogFragment.Action>()

            val assetId = program.id
            val recordingInfo = repository
                .getRecordingAsync(assetId)
                .blockingGet()

            val state =
                getReminderState(
                    repository,
                    program.id,
                    program.seriesChannelId.toString()
                )

            // Series actions come first: Hidden offers recording the series when the series
            // channel id is non-blank, and Shown offers cancelling it.
            when (state) {
                ReminderState.Hidden -> program.seriesChannelId?.let {
                    if (it.isNotBlank()) {
                        actions += NpvrRecordSeriesAction
                    }
                }
                ReminderState.Shown -> actions += NpvrCancelSeriesAction
                else -> { }
            }

            // Lock state: a kept recording offers unlock, a scheduled or deleted one offers
            // neither, and any other offers lock.
            when (true) {
                (recordingInfo.toKeep) -> {
                    actions += NpvrUnlockAction
                }
                (recordingInfo.status == RecordingStatus.SCHEDULED || recordingInfo.status == RecordingStatus.DELETED) -> {
                }
                else -> actions += NpvrLockAction

            }

            // Deleting is offered only for recordings that are not kept; e.g. a live, unkept
            // program with status RECORDING and state Shown ends up with cancel series, lock,
            // delete program and delete series.
            if (!recordingInfo.toKeep && recordingInfo.status != RecordingStatus.DELETED) {
                actions += NpvrDeleteProgramAction
            }

            if (!recordingInfo.toKeep && state == ReminderState.Shown) {
                actions += NpvrDeleteSeriesAction
            }

            actionsData.postValue(actions)
        }
    }
}
