/*
 * Implements OdpService by forwarding every call to the wrapped odpService with the same arguments
 * and returning its result unchanged, so what is sent and how the reply is parsed are decided by
 * that instance. Results come in three shapes: suspend functions that run the request when called
 * and yield a Response, an RxJava Single, and Retrofit Call objects that do nothing until the
 * caller runs execute or enqueue. No state is held beyond the wrapped service.
 */
package dk.torletro.ott.leanback.api.odp

import dk.soltanex.common.drm.DrmToken
import dk.torletro.ott.leanback.api.odp.model.Access
import dk.torletro.ott.leanback.api.odp.model.Favorites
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
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

class OdpDataSource(val odpService: OdpService) : OdpService {
    @GET("/rest/system/servertime")
    override suspend fun getServerTime(): Response<ServerTime> {
        return odpService.getServerTime()
    }

    @GET
    override suspend fun getUrlSuspend(@Url url: String): Response<ResponseBody> {
        return odpService.getUrlSuspend(url)
    }

    @GET
    override fun getUrlRx(@Url url: String): Single<Response<ResponseBody>> {
        return odpService.getUrlRx(url)
    }

    @GET
    override fun getUrl(@Url url: String): Call<ResponseBody> {
        return odpService.getUrl(url)
    }

    @GET("/rest/users/drmtoken")
    override suspend fun getDrmTokenSuspend(): Response<DrmToken> {
        return odpService.getDrmTokenSuspend()
    }

    @GET("/rest/livetv/allowed_channels?apiversion=3&includenowandnext=1&includeafternext=1")
    override suspend fun getAllowedLiveChannelsSuspend(@Query("channel_id") channelIds: String): Response<ChannelPackages> {
        return odpService.getAllowedLiveChannelsSuspend(channelIds)
    }

    @GET("/rest/users/movieaccess")
    override suspend fun getMovieAccessSuspend(@Query("movie_id") movieId: String, @Header("client_time") time: Long): Response<AccessApiModel> {
        return odpService.getMovieAccessSuspend(movieId, time)
    }

    @GET("/rest/billing/history")
    override suspend fun getRentalMovies(): Response<List<RentalMovie>> {
        return odpService.getRentalMovies()
    }

    @GET("/rest/system/configuration?newtv=1&includetvod=1")
    override suspend fun configuration(): Response<Configuration> {
        return odpService.configuration()
    }

    @GET("/rest/users/getprivileges")
    override suspend fun getPrivileges(): Response<ConfigurationHashObject> {
        return odpService.getPrivileges()
    }

    @GET("/rest/users/channel_order")
    override fun getChannelOrder(): Call<ChannelOrder> {
        return odpService.getChannelOrder()
    }

    @GET("/rest/movie/movieinfo")
    override fun getMovieInfo(@Query("id") movieId: String): Call<MovieInfo> {
        return odpService.getMovieInfo(movieId)
    }

    @POST("/rest/users/channel_order")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    override fun setChannelOrder(@Body body: RequestBody): Call<ResponseBody> {
        return odpService.setChannelOrder(body)
    }

    @POST("/rest/users/validatepin")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    override fun validatePinCode(@Body body: RequestBody): Call<ResponseBody> {
        return odpService.validatePinCode(body)
    }

    override fun getMovieAccess(movieId: String): Call<Access> = odpService.getMovieAccess(movieId)

    override fun getFavorites(type: String): Call<Favorites> = odpService.getFavorites(type)

    override fun addFavorite(body: RequestBody): Call<ResponseBody> = odpService.addFavorite(body)

    override fun removeFavorite(body: RequestBody): Call<ResponseBody> = odpService.removeFavorite(body)

    @FormUrlEncoded
    @POST("/rest/users/channel_clicked")
    override fun channelClicked(@Field("channelId") title: String): Call<ResponseBody> {
        return odpService.channelClicked(title)
    }

    @POST("/rest/movie/order")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    override fun orderMovie(@Body body: RequestBody): Call<OrderResponseStep1> {
        return odpService.orderMovie(body)
    }

    @PUT("/rest/movie/order_confirm/order_id/{order_id}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    override fun confirmMovieOrder(@Path("order_id") orderId: String, @Body body: RequestBody): Call<OrderResponseStep2> {
        return odpService.confirmMovieOrder(orderId, body)
    }

    @PUT("/rest/movie/order_confirm/order_id/{order_id}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    override fun confirmMoviePinOrder(@Path("order_id") orderId: String, @Body body: RequestBody): Call<OrderResponseStep2> {
        return odpService.confirmMoviePinOrder(orderId, body)
    }

    @GET("/rest/movie/teasers?excludetvseries=1&onlytvod=1&limit=8")
    override fun getRentalMovieTeasers(): Call<Movies> {
        return odpService.getRentalMovieTeasers()
    }

    @GET("/rest/content/globalsearch?includetvod=1")
    override fun globalSearch(@Query("query") query: String): Call<GlobalSearchResult> {
        return odpService.globalSearch(query)
    }
}
