/*
 * Read-and-clear view of cached favorite ids, kept per favorite type.
 */
package dk.torletro.ott.leanback.util.favorites

interface FavoritesCache {

    fun isFavorite(favoriteType : FavoriteType, id: String) : Boolean

    fun clear()

}
