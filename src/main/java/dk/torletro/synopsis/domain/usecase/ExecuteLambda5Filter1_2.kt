/*
 * Passes a progress value downstream only when its asset id is among the related asset ids of the
 * VOD input; any other value is dropped silently.
 */
package dk.torletro.synopsis.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentProgressModel
import unnamed.ProgressInputData

internal class ExecuteLambda5Filter1_2<T>(
    private val collector: FlowCollector<T>,
    private val state: ContinuousUpdateProgressUseCase.Params
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as ContentProgressModel
        // Both casts throw ClassCastException if the value or the input has another type.
        if ((state.progressInputData as ProgressInputData.VodAsset).relatedAssetIds.contains(it.assetId)) {
            collector.emit(value)
        }
    }
}
