package dk.torletro.synopsis.domain.usecase

import dk.soltanex.progress.ProgressRepository
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisAction2

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription

import unnamed.Asset2
import unnamed.ContentBingeProvider
import unnamed.FlowUseCase
import unnamed.PairwiseFlow
import unnamed.ProgressCalculator
import unnamed.aa1

class ContinuousUpdateProgressUseCase(
    contentBingeProvider: ContentBingeProvider,
    private val progressRepository: ProgressRepository,
    private val dispatcher: ProgressCalculator
) : FlowUseCase<ContinuousUpdateProgressUseCase.Params, SynopsisAction.UpdateProgress>(contentBingeProvider) {

    data class Params(
        val progressInputData: Asset2,
    )

    override fun execute(params: Params): aa1<SynopsisAction.UpdateProgress> {
        return when (params.progressInputData) {
            is Asset2.LiveAsset -> {
                PairwiseFlow(
                    progressRange
                        .asFlow()
                        .onEach { delay(pollIntervalMillis) }
                        .map { dispatcher.execute(params.progressInputData) }
                ) { previous, current ->
                    setTransitionFlag(previous, current)
                    current
                }.map { UpdateProgress(it) }
            }
            is Asset2.VodAsset -> {
                PairwiseFlow(
                    progressRepository.updates
                        .onSubscription {
                            // Runs only once the subscription to updates is registered, so the
                            // update this call triggers is not missed.
                            dispatcher.execute(params.progressInputData)
                        }
                        .filter { progress -> progress.streamURI.toString() == params.progressInputData.streamUri }
                        .map { progress ->
                            SynopsisAction2.PlaybackProgress(
                                bookmarkSeconds = progress.currentTimeSeconds,
                                durationSeconds = progress.totalSeconds,
                                streamURI = progress.streamURI
                            )
                        }
                ) { previous, current ->
                    setTransitionFlag(previous, current)
                    current
                }.map { UpdateProgress(it) }
            }
        }
    }

    // A progress is a transition when it moves from zero to a positive percentage or back to zero.
    private fun setTransitionFlag(
        previous: SynopsisAction2.PlaybackProgress,
        current: SynopsisAction2.PlaybackProgress
    ) {
        val isStarted = previous.percentage == 0 && current.percentage > 0
        val isFinished = previous.percentage > 0 && current.percentage == 0

        // Both a start and a finish set the flag; current is changed in place and then emitted.
        current.isStarted = isStarted || isFinished
    }

    companion object {
        /**
         * Acts as an effectively endless tick source: at one poll every 10 seconds, 2^31 ticks
         * last about 680 years.
         */
        private val progressRange = 0..Integer.MAX_VALUE
        private val pollIntervalMillis = TimeUnit.SECONDS.toMillis(10)
    }
}
