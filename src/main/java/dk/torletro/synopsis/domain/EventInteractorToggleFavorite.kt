/*
 * Sets an asset's favorite status to favoriteStatusToSet through seriesProvider, then dispatches a
 * string resource that matches both the outcome and the direction. On failure, the error is
 * reported and one of two failed titles is dispatched. On success, the side-effect event is
 * reduced first, then one of two success titles is dispatched.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.Favorite
import unnamed.CrashReporter
import unnamed.FavoriteUseCase

internal suspend fun EventInteractor.toggleFavorite(action: Favorite) {
    seriesProvider.invoke(FavoriteUseCase.Params(action.assetId, action.assetName, action.assetType, action.favoriteStatusToSet)).onFailure { error ->
        if (action.favoriteStatusToSet) {
            dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.FavoriteAddedFailedTitle)
        } else {
            dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.FavoriteRemovedFailedTitle)
        }
        CrashReporter.d(Exception("Failed to favorite new value = ${action.favoriteStatusToSet} - assetId = ${action.assetId} - assetName = ${action.assetName} - assetType = ${action.assetType}", error))
        // Leaves toggleFavorite, so the side-effect event is reduced only when the call succeeds.
        return
    }
    reduce(action.sideEffectEvent)
    if (action.favoriteStatusToSet) {
        dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.FavoriteAddedTitle)
    } else {
        dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.FavoriteRemovedTitle)
    }
}
