package dk.torletro.synopsis.domain.usecase

import dk.torletro.synopsis.SynopsisAction

/** Marks a live progress as ended once it reaches 100 percent. */
internal class ExecuteLambda1_3(private val effect: ContinuousUpdateProgressUseCase) {
    suspend operator fun invoke(
        it: SynopsisAction.PlaybackProgress.LiveAsset,
        it_: SynopsisAction.PlaybackProgress.LiveAsset
    ): SynopsisAction.PlaybackProgress.LiveAsset {
        effect.setTransitionFlag(it, it_)
        // Only a percentage of exactly 100 ends it; it_ is changed in place and returned.
        it_.isEnded = it_.percentage == 100
        return it_
    }
}
