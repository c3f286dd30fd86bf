/*
 * Supplies the TV-show synopsis actions: favorites are keyed by the show's id under
 * FavoriteType.TvShow, and the show always counts as playable, with no lookup.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import dk.torletro.ott.leanback.util.favorites.FavoriteType

class TvShowSynopsisActionsViewModel(
    private val tvShow: TvShow,
    favoriteRepository: FavoriteRepository
) : SynopsisActionsViewModel(favoriteRepository) {
    override val favoriteType: FavoriteType
        get() = FavoriteType.TvShow
    override val favoriteId: String
        get() = tvShow.id
    override suspend fun isPlayable() = true
}
