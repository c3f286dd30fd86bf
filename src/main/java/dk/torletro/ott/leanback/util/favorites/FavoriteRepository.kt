/*
 * Fetches favorites per type from OdpService and keeps their ids in a FavoritesCacheImpl, so
 * callers can check favorite status without a request. refreshCache rebuilds that cache in the
 * background. isFavorite and setFavorite also update it as a side effect of their requests.
 * Outside code sees the cache only through the read-and-clear FavoritesCache view, and one shared
 * instance comes from getInstance.
 */
package dk.torletro.ott.leanback.util.favorites

import dk.torletro.ott.leanback.api.odp.OdpService
import dk.torletro.ott.leanback.api.odp.model.Favorite
import dk.torletro.ott.leanback.api.odp.model.Favorites
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.awaitResponse

class FavoriteRepository private constructor(private val service: OdpService) {

    private val favoriteTypes = listOf(FavoriteType.Movie, FavoriteType.TvShow, FavoriteType.ProgramSeries)
    private val favoritesCache : FavoritesCacheImpl = FavoritesCacheImpl()

    val favoriteCache : FavoritesCache get() = favoritesCache
    
    /**
     * Clears at once, then refills on an IO coroutine, so reads right after this call can miss
     * favorites still loading; a type whose request throws is skipped and the others still load.
     */
    fun refreshCache() {
        favoritesCache.clear()
        GlobalScope.launch(Dispatchers.IO) {
            for (type in favoriteTypes) {
                val favorites : List<Favorite> = try {
                    getFavoritesForType(type)
                } catch (e: Exception) {
                    emptyList()
                }
                for (favorite in favorites) {
                    favoritesCache.add(type, favorite.ids)
                }
            }
        }
    }

    suspend fun getFavoritesForType(type: FavoriteType): List<Favorite> {
        val response: Response<Favorites> =
            service.getFavorites(type.name).awaitResponse()
        // An unsuccessful response has no body, so it and a missing list both yield an empty list;
        // network failures still throw.
        return response.body()?.lists ?: emptyList()
    }

    suspend fun isFavorite(favoriteType: FavoriteType, id: String): Boolean {
        val favorites = getFavoritesForType(favoriteType)
        if (favorites.isEmpty())
            return false
        // Only the first favorites list is checked; its ids are also cached.
        val ids = favorites.first().ids
        favoritesCache.add(favoriteType, ids);
        return ids.contains(id)
    }

    suspend fun setFavorite(
        favoriteType: FavoriteType,
        id: String,
        favorite: Boolean
    ): Boolean {
        val body = "item_id=$id&type=${favoriteType.name}".toRequestBody("text/plain".toMediaTypeOrNull())
        val response = if (!favorite)
            service.removeFavorite(body).awaitResponse()
        else
            service.addFavorite(body).awaitResponse()
        // The cache changes only when the server accepts the change, so a failed call leaves it as
        // it was.
        if (response.isSuccessful) {
            if (favorite)
                favoritesCache.add(favoriteType, listOf(id))
            else
                favoritesCache.remove(favoriteType, listOf(id))
        }

        return response.isSuccessful
    }


    companion object {
        @Volatile
        private var instance: FavoriteRepository? = null

        @JvmStatic
        fun getInstance(service: OdpService): FavoriteRepository =
            instance ?: synchronized(this) {
                 instance ?: FavoriteRepository(service).also { instance = it }
            }
    }
}
