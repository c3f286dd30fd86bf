/*
 * Forwards the action's assetId and assetType to contentProvider as AssetUseCase parameters.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.NavigateSynopsis
import unnamed.AssetUseCase

internal suspend fun EventInteractor.navigateSynopsis(action: NavigateSynopsis) {
    contentProvider.invoke(AssetUseCase.Params(action.assetId, action.assetType))
}
