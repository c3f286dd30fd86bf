/*
 * Maps each VOD progress from upstream to exactly one update result, by collecting upstream
 * through a wrapping collector each time collect is called.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExecuteLambda5Map4(
    val upstream: Flow<SynopsisAction.PlaybackProgress.VodAsset>
) : Flow<SynopsisResult.UpdateProgress> {
    override suspend fun collect(collector: FlowCollector<SynopsisResult.UpdateProgress>) {
        this.upstream.collect(ExecuteLambda5Map4_2(collector))
    }
}
