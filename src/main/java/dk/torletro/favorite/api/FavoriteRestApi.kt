package dk.torletro.favorite.api

import unnamed.Completion
import unnamed.FormEncoded
import unnamed.FormField
import unnamed.HttpDelete
import unnamed.HttpGet
import unnamed.HttpPost
import unnamed.ObservableValue
import unnamed.PathParam

interface FavoriteRestApi {

    @HttpDelete("/rest/users/favorite/type/{type}/item_id/{itemId}")
    fun deleteFavorite(@PathParam("type") type: String, @PathParam("itemId") itemId: String): Completion

    @HttpGet("/rest/users/favorites/type/{type}")
    fun getUserFavorites(@PathParam("type") type: String): ObservableValue<FavoritesApiModel>

    /**
     * The type and item_id pair travels as form fields here, but as path segments in
     * deleteFavorite.
     */
    @FormEncoded
    @HttpPost("/rest/users/favorite")
    fun setFavorite(@FormField("type") type: String, @FormField("item_id") itemId: String): Completion
}
