/*
 * Maps each live progress from upstream to exactly one update result, by collecting upstream
 * through a wrapping collector each time collect is called.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExecuteLambda5Map2(
    val upstream: Flow<SynopsisAction.PlaybackProgress.LiveAsset>
) : Flow<SynopsisResult.UpdateProgress> {
    override suspend fun collect(collector: FlowCollector<SynopsisResult.UpdateProgress>) {
        this.upstream.collect(ExecuteLambda5Map2_2(collector))
    }
}
