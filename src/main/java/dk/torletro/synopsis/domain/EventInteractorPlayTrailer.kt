/*
 * Passes the action's assetId to episodeProvider wrapped in TrailerAssetUseCase parameters.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.PlayTrailer
import unnamed.TrailerAssetUseCase

internal suspend fun EventInteractor.playTrailer(action: PlayTrailer) {
    episodeProvider.invoke(TrailerAssetUseCase.Params(action.assetId))
}
