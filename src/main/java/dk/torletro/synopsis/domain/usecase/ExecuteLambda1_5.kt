package dk.torletro.synopsis.domain.usecase

import dk.soltanex.progress.findProgress
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ContentProgressModel
import unnamed.ProgressInputData

/** Emits the stored progress of the asset first, or an empty progress when none is stored. */
internal class ExecuteLambda1_5(
    private val effect: ContinuousUpdateProgressUseCase,
    private val state: ContinuousUpdateProgressUseCase.Params
) {
    suspend operator fun invoke(it: FlowCollector<ContentProgressModel>) {
        // The input must be a VOD asset, or this cast throws.
        val assetId = (state.progressInputData as ProgressInputData.VodAsset).assetId
        // NONE stands in when nothing is stored, so one value is always emitted first.
        val progress = effect.progressRepository.findProgress(assetId) ?: ContentProgressModel.NONE
        it.emit(progress)
    }
}
