/*
 * Forwards the action's assetId to playbackProvider as AssetLoadUseCase parameters.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.Play
import unnamed.AssetLoadUseCase

internal suspend fun EventInteractor.play(action: Play) {
    playbackProvider.invoke(AssetLoadUseCase.Params(action.assetId))
}
