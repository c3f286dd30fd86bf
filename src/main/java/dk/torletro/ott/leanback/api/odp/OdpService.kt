/*
 * Declares the ODP REST endpoints for Retrofit, which generates an implementation that turns each
 * method into an HTTP request from its annotations and parses the reply into the declared type.
 * Paths begin with a slash, so they resolve against the host of the base URL and drop any path the
 * base URL carries.
 */
package dk.torletro.ott.leanback.api.odp

import dk.soltanex.common.drm.DrmToken
import dk.soltanex.torletro.tv.domain.model.odp.AccessApiModel
import dk.soltanex.torletro.tv.domain.model.odp.ChannelOrder
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackages
import dk.soltanex.torletro.tv.domain.model.odp.Configuration
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchResult
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Movies
import dk.soltanex.torletro.tv.domain.model.odp.OrderResponseStep1
import dk.soltanex.torletro.tv.domain.model.odp.OrderResponseStep2
import dk.soltanex.torletro.tv.domain.model.odp.RentalMovie
import dk.soltanex.torletro.tv.domain.model.odp.ServerTime
import dk.torletro.ott.leanback.api.odp.model.Access
import dk.torletro.ott.leanback.api.odp.model.Favorites
import dk.torletro.ott.leanback.configchange.models.ConfigurationHashObject
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface OdpService {

    @GET("/rest/system/servertime")
    suspend fun getServerTime(): Response<ServerTime>

    @GET
    suspend fun getUrlSuspend(@Url url: String): Response<ResponseBody>

    @GET
    fun getUrlRx(@Url url: String): Single<Response<ResponseBody>>

    @GET
    fun getUrl(@Url url: String): Call<ResponseBody>

    @GET("/rest/users/drmtoken")
    suspend fun getDrmTokenSuspend(): Response<DrmToken>

    @GET("/rest/livetv/allowed_channels?apiversion=3&includenowandnext=1&includeafternext=1")
    suspend fun getAllowedLiveChannelsSuspend(@Query("channel_id") channelIds: String): Response<ChannelPackages>

    @GET("/rest/users/movieaccess")
    suspend fun getMovieAccessSuspend(@Query("movie_id") movieId: String, @Header("client_time") time: Long): Response<AccessApiModel>

    @GET("/rest/billing/history")
    suspend fun getRentalMovies(): Response<List<RentalMovie>>

    @GET("/rest/system/configuration?newtv=1&includetvod=1")
    suspend fun configuration(): Response<Configuration>

    @GET("/rest/users/getprivileges")
    suspend fun getPrivileges(): Response<ConfigurationHashObject>

    @GET("/rest/users/channel_order")
    fun getChannelOrder(): Call<ChannelOrder>

    @GET("/rest/movie/movieinfo")
    fun getMovieInfo(@Query("id") movieId: String): Call<MovieInfo>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/rest/users/channel_order")
    fun setChannelOrder(@Body body: RequestBody): Call<ResponseBody>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/rest/users/validatepin")
    fun validatePinCode(@Body body: RequestBody): Call<ResponseBody>

    @GET("/rest/users/movieaccess")
    fun getMovieAccess(@Query("movie_id") movieId: String): Call<Access>

    @GET("/rest/users/favorites/type/{type}")
    fun getFavorites(@Path("type") type: String): Call<Favorites>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/rest/users/favorite")
    fun addFavorite(@Body body: RequestBody): Call<ResponseBody>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @HTTP(method = "DELETE", path = "/rest/users/favorite", hasBody = true)
    fun removeFavorite(@Body body: RequestBody): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/rest/users/channel_clicked")
    fun channelClicked(@Field("channelId") title: String): Call<ResponseBody>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/rest/movie/order")
    fun orderMovie(@Body body: RequestBody): Call<OrderResponseStep1>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/rest/movie/order_confirm/order_id/{order_id}")
    fun confirmMovieOrder(@Path("order_id") orderId: String,
                          @Body body: RequestBody): Call<OrderResponseStep2>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/rest/movie/order_confirm/order_id/{order_id}")
    fun confirmMoviePinOrder(@Path("order_id") orderId: String,
                             @Body body: RequestBody): Call<dk.soltanex.torletro.tv.domain.model.odp.OrderResponseStep2>

    @GET("/rest/movie/teasers?excludetvseries=1&onlytvod=1&limit=8")
    fun getRentalMovieTeasers(): Call<Movies>

    @GET("/rest/content/globalsearch?includetvod=1")
    fun globalSearch(@Query("query") query: String): Call<GlobalSearchResult>
}
