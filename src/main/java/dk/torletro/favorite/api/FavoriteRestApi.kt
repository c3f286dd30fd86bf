/*
 * Describes the Retrofit endpoints for a user's favorites by type. Listing them returns a Single.
 * Adding one sends a form-encoded POST and deleting one sends a DELETE, and both return a
 * Completable.
 */
package dk.torletro.favorite.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FavoriteRestApi {

    @DELETE("/rest/users/favorite/type/{type}/item_id/{itemId}")
    fun deleteFavorite(@Path("type") type: String, @Path("itemId") itemId: String): Completable

    @GET("/rest/users/favorites/type/{type}")
    fun getUserFavorites(@Path("type") type: String): Single<FavoritesApiModel>

    @FormUrlEncoded
    @POST("/rest/users/favorite")
    fun setFavorite(@Field("type") type: String, @Field("item_id") itemId: String): Completable
}
