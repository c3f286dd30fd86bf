/*
 * Turns a progress input into an endless flow of update actions. A live asset is polled on a
 * timer, and its percentage is recomputed from the start and end times. A VOD asset follows the
 * repository's updates, and only progress for its related asset ids is kept. Both paths then
 * compare each value with the one before it to set the started and ended flags. Each value is then
 * wrapped in an update action.
 */
package dk.torletro.synopsis.domain.usecase

import dk.soltanex.progress.ProgressRepository
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisAction2

import java.util.concurrent.TimeUnit

import dk.soltanex.progress.api.models.ContentProgressOdpImpl
import dk.soltanex.progress.findProgress
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.transform

import unnamed.ContentProgressModel
import unnamed.FlowUseCase
import unnamed.ProgressCalculator
import unnamed.ProgressInputData as Asset2

class ContinuousUpdateProgressUseCase(
    contentBingeProvider: CoroutineDispatcher,
    val progressRepository: ProgressRepository,
    val dispatcher: ProgressCalculator
) : FlowUseCase<ContinuousUpdateProgressUseCase.Params, SynopsisAction2.UpdateProgress>(contentBingeProvider) {

    data class Params(
        val progressInputData: Asset2,
    )

    override fun execute(params: Params): Flow<SynopsisAction2.UpdateProgress> {
        return when (val input = params.progressInputData) {
            is Asset2.LiveAsset -> {
                // The range is used only as a tick counter, so the live flow runs until it is
                // cancelled. Tick 0 emits at once. Every later tick first waits pollIntervalMillis
                // (10000 ms), so tick 1 comes about 10 s later.
                progressRange
                    .asFlow()
                    .onEach { if (it > 0) delay(pollIntervalMillis) }
                    .map {
                        // The calculator gets the same start and end times on every tick, so any
                        // change in percentage between ticks comes from the calculator itself.
                        SynopsisAction.PlaybackProgress.LiveAsset(
                            dispatcher.calculate(input.startTime, input.endTime), input.startTime, input.endTime
                        )
                    }
                    .runningReduce { previous, current ->
                        setTransitionFlag(previous, current)
                        // Only a percentage of exactly 100 ends it.
                        current.isEnded = current.percentage == 100
                        current
                    }.map { SynopsisAction2.UpdateProgress(it) }
            }
            is Asset2.VodAsset -> {
                // Each repository emission is a list, and transform flattens it so the steps below
                // see one progress at a time.
                progressRepository.updates
                    .transform { progressList -> progressList.forEach { emit(it) } }
                    // The stored progress (or none) comes first, so one value is always emitted.
                    .onStart { emit(progressRepository.findProgress(input.assetId) ?: ContentProgressOdpImpl(input.assetId, "")) }
                    .filter { progress: ContentProgressModel -> input.relatedAssetIds.contains(progress.assetId) }
                    .map { progress ->
                        // Duration comes from the input, not the stored progress.
                        SynopsisAction.PlaybackProgress.VodAsset(
                            percentage = progress.percentage,
                            offset = progress.offsetInMillisAsLong(),
                            duration = input.duration,
                            assetId = progress.assetId
                        )
                    }
                    .runningReduce { previous, current ->
                        setTransitionFlag(previous, current)
                        // Ended means the progress now has a different asset id.
                        current.isEnded = current.assetId != input.assetId
                        current
                    }.map { SynopsisAction2.UpdateProgress(it) }
            }
        }
    }

    // A progress is a transition when it moves from zero to a positive percentage or back to zero.
    internal fun setTransitionFlag(
        previous: SynopsisAction.PlaybackProgress,
        current: SynopsisAction.PlaybackProgress
    ) {
        // For example, 0 then 15 counts as started, 40 then 0 counts as finished, and 40 then 60
        // counts as neither.
        val isStarted = previous.percentage == 0 && current.percentage > 0
        val isFinished = previous.percentage > 0 && current.percentage == 0

        // isStarted is true both for a start and for a finish, so consumers cannot tell the two
        // apart from this flag alone.
        current.isStarted = isStarted || isFinished
    }

    companion object {
        val progressRange = 0..Integer.MAX_VALUE
        val pollIntervalMillis = TimeUnit.SECONDS.toMillis(10)
    }
}
