/*
 * Builds one VOD progress per progress model, taking the asset id, offset and percentage from the
 * model but the duration from the VOD input, so the emitted asset id can differ from the input's.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentProgressModel
import unnamed.ProgressInputData

internal class ExecuteLambda5Map3_2<T>(
    private val collector: FlowCollector<SynopsisAction.PlaybackProgress.VodAsset>,
    private val state: ContinuousUpdateProgressUseCase.Params
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as ContentProgressModel
        val percentage = it.percentage
        val offsetInMillis = it.offsetInMillis()
        // An input that is not a VOD asset makes this cast throw.
        val duration = (state.progressInputData as ProgressInputData.VodAsset).duration
        this.collector.emit(SynopsisAction.PlaybackProgress.VodAsset(it.assetId, offsetInMillis, percentage, duration))
    }
}
