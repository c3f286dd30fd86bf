package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Turns every tick into the current live progress between start and end time. */
internal class ExecuteLambda5Map1(
    val upstream: Flow<Int>,
    val useCase: ContinuousUpdateProgressUseCase,
    val state: ContinuousUpdateProgressUseCase.Params
) : Flow<SynopsisAction.PlaybackProgress.LiveAsset> {
    /**
     * Emits one live progress per upstream tick; collecting again restarts the upstream and
     * recomputes everything.
     */
    override suspend fun collect(collector: FlowCollector<SynopsisAction.PlaybackProgress.LiveAsset>) {
        this.upstream.collect(ExecuteLambda5Map1_2(collector, this.useCase, this.state))
    }
}
