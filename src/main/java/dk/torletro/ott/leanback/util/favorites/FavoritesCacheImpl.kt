package dk.torletro.ott.leanback.util.favorites

class FavoritesCacheImpl : FavoritesCache {

    /**
     * Ids are kept per type in sets, so repeated adds store each id once.
     */
    private val caches = mutableMapOf<FavoriteType, MutableSet<String>>()

    override fun isFavorite(favoriteType: FavoriteType, id: String) : Boolean {
        return caches[favoriteType]?.contains(id) ?: false
    }

    fun add(favoriteType: FavoriteType, favoriteIds: List<String>) {
        caches.getOrPut(favoriteType) { mutableSetOf() }.addAll(favoriteIds)
    }

    fun remove(favoriteType: FavoriteType, favoriteIds: List<String>) {
        // Removing from a type that was never added does nothing.
        caches[favoriteType]?.removeAll(favoriteIds)
    }

    override fun clear() {
        caches.clear()
    }
}
