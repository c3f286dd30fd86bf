/*
 * Casts each received value to a live progress and emits it wrapped in an update result; a value
 * of any other type makes the cast throw.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisResult
import kotlinx.coroutines.flow.FlowCollector

internal class ExecuteLambda5Map2_2<T>(
    private val collector: FlowCollector<SynopsisResult.UpdateProgress>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as SynopsisAction.PlaybackProgress.LiveAsset
        this.collector.emit(SynopsisResult.UpdateProgress(it))
    }
}
