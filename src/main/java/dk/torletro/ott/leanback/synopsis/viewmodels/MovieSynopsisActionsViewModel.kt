/*
 * Adapts the shared synopsis actions base to one movie. Favourites are keyed by the Movie type and
 * the movie id, and playability comes from a remote access lookup. onLoadActions calls isPlayable
 * itself, so each load waits on one access request before appending the movie's actions.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

import dk.torletro.ott.leanback.api.odp.OdpService
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.torletro.ott.leanback.core.model.SynopsisAction
import dk.torletro.ott.leanback.util.favorites.FavoriteRepository
import dk.torletro.ott.leanback.util.favorites.FavoriteType
import retrofit2.awaitResponse

class MovieSynopsisActionsViewModel(
    private val movie: MovieInfo,
    private val service: OdpService,
    favoritesRepository: FavoriteRepository
) : SynopsisActionsViewModel(favoritesRepository) {
    override val favoriteType: FavoriteType
        get() = FavoriteType.Movie

    override val favoriteId: String
        get() = movie.id

    override suspend fun isPlayable(): Boolean {
        val response = service.getMovieAccess(movie.id).awaitResponse()

        // An unsuccessful or empty access lookup counts as not playable
        return if (response.isSuccessful) response.body()?.hasAccess ?: false else false
    }

    override suspend fun onLoadActions(actions: MutableList<SynopsisAction>) {
        // RENT needs both no access and a price above zero, so a free movie without access gets no
        // rent action.
        if (!isPlayable() && movie.price > 0)
            actions.add(SynopsisAction.RENT)

        // Either stream URL is enough, but a free movie (price 0) never gets TRAILER.
        if ((movie.trailer.hlsUrl.isNotEmpty() || movie.preview.hlsUrl.isNotEmpty()) && movie.price > 0)
            actions.add(SynopsisAction.TRAILER)
    }
}
