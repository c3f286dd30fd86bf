package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction
import unnamed.ProgressInputData

/** Marks a VOD progress as ended once it belongs to another asset than the original one. */
internal class ExecuteLambda1_8(
    private val effect: ContinuousUpdateProgressUseCase,
    private val state: ContinuousUpdateProgressUseCase.Params
) {
    suspend operator fun invoke(
        it: SynopsisAction.PlaybackProgress.VodAsset,
        it_: SynopsisAction.PlaybackProgress.VodAsset
    ): SynopsisAction.PlaybackProgress.VodAsset {
        effect.setTransitionFlag(it, it_)
        val originalAssetId = (state.progressInputData as ProgressInputData.VodAsset).assetId
        // Ended means the progress now has a different asset id; the original asset never ends
        // here, even at 100 percent.
        it_.isEnded = it_.assetId != originalAssetId
        return it_
    }
}
