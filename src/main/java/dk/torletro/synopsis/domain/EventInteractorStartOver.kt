/*
 * Passes the action's assetId to recordingProvider wrapped in AssetParamsUseCase parameters.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.StartOver
import unnamed.AssetParamsUseCase

internal suspend fun EventInteractor.startOver(action: StartOver) {
    recordingProvider.invoke(AssetParamsUseCase.Params(action.assetId))
}
