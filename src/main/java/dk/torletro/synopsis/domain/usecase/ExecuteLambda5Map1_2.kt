/*
 * Ignores the value of each tick and emits one live progress per tick, with the percentage
 * computed by the dispatcher's calculate from the live input's start and end time.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ProgressInputData

internal class ExecuteLambda5Map1_2<T>(
    private val collector: FlowCollector<SynopsisAction.PlaybackProgress.LiveAsset>,
    private val useCase: ContinuousUpdateProgressUseCase,
    private val state: ContinuousUpdateProgressUseCase.Params
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        useCase.dispatcher.let {
            val percentage = it.calculate(
                (state.progressInputData as ProgressInputData.LiveAsset).startTime,
                (state.progressInputData as ProgressInputData.LiveAsset).endTime
            )
            // The same start and end time given to calculate go into the emitted progress; an
            // input that is not live makes the casts throw.
            this.collector.emit(SynopsisAction.PlaybackProgress.LiveAsset(percentage, (state.progressInputData as ProgressInputData.LiveAsset).startTime, (state.progressInputData as ProgressInputData.LiveAsset).endTime))
        }
    }
}
