/*
 * Wraps a stream of progress models so that each collect call collects upstream through a
 * filtering collector, which passes on only values whose asset is one of the related assets.
 */
package dk.torletro.synopsis.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentProgressModel

/** Passes on only progress updates of the related assets. */
internal class ExecuteLambda5Filter1(
    val upstream: Flow<ContentProgressModel>,
    val state: ContinuousUpdateProgressUseCase.Params
) : Flow<ContentProgressModel> {
    override suspend fun collect(collector: FlowCollector<ContentProgressModel>) {
        this.upstream.collect(ExecuteLambda5Filter1_2(collector, this.state))
    }
}
