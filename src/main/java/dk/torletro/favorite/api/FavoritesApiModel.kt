/*
 * Favorites response made of lists whose items, possibly null, carry ids.
 */
package dk.torletro.favorite.api

data class FavoritesApiModel(
    val lists: List<FavoriteApiModel>
) {

    data class FavoriteApiModel(val items: List<FavoriteItemApiModel>?)
    data class FavoriteItemApiModel(val id: String)
}
