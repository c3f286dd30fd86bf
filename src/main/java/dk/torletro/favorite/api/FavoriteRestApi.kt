package dk.torletro.favorite.api

import io.reactivex.Completable as Completion
import retrofit2.http.FormUrlEncoded as FormEncoded
import retrofit2.http.Field as FormField
import retrofit2.http.DELETE as HttpDelete
import retrofit2.http.GET as HttpGet
import retrofit2.http.POST as HttpPost
import io.reactivex.Single as ObservableValue
import retrofit2.http.Path as PathParam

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
