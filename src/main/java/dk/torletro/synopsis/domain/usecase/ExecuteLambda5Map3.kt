/*
 * Turns a stream of stored progress models into VOD progress actions; nothing is read until
 * collect is called, and each call starts a new upstream collection.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentProgressModel

internal class ExecuteLambda5Map3(
    val upstream: Flow<ContentProgressModel>,
    val state: ContinuousUpdateProgressUseCase.Params
) : Flow<SynopsisAction.PlaybackProgress.VodAsset> {
    override suspend fun collect(collector: FlowCollector<SynopsisAction.PlaybackProgress.VodAsset>) {
        this.upstream.collect(ExecuteLambda5Map3_2(collector, this.state))
    }
}
