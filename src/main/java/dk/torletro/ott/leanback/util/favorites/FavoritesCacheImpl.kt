package dk.torletro.ott.leanback.util.favorites

class FavoritesCacheImpl : FavoritesCache {

    /**
     * Ids are kept per type in sets, so repeated adds store each id once. Each method holds this
     * cache's lock, since refreshCache fills it on an IO thread while the UI reads and clears it.
     */
    private val caches = mutableMapOf<FavoriteType, MutableSet<String>>()

    @Synchronized
    override fun isFavorite(favoriteType: FavoriteType, id: String) : Boolean {
        return caches[favoriteType]?.contains(id) ?: false
    }

    @Synchronized
    fun add(favoriteType: FavoriteType, favoriteIds: List<String>) {
        caches.getOrPut(favoriteType) { mutableSetOf() }.addAll(favoriteIds)
    }

    @Synchronized
    fun remove(favoriteType: FavoriteType, favoriteIds: List<String>) {
        // Removing from a type that was never added does nothing.
        caches[favoriteType]?.removeAll(favoriteIds)
    }

    @Synchronized
    override fun clear() {
        caches.clear()
    }
}
