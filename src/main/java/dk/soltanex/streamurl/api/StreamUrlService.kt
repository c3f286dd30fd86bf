/*
 * Retrofit endpoint definitions for the stream URL backend: a suspending live TV list call, an
 * RxJava Single lookup for a single stream, and a stream log report. The path_type segment selects
 * the endpoint family for each stream type.
 */
package dk.soltanex.streamurl.api

import dk.soltanex.streamurl.api.data.LiveTvStreamUrlsApiModel
import dk.soltanex.streamurl.api.data.StreamUrlApiModel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StreamUrlService {

    @GET("{path_type}/streamurls")
    suspend fun getLiveTvStreamUrlsSuspend(
        @Path("path_type") pathType: String,
        @Query("drmclientid") drmClientId: String?,
        @Query("application") application: String,
        @Query("type") queryType: String,
        @Query("client") client: String,
        @Query("dash") dashFlag: String
    ): Response<LiveTvStreamUrlsApiModel>

    /**
     * Retrofit leaves null query values out of the URL, so only the ids passed as non-null reach
     * the request. The client and dash defaults match what the live TV call passes explicitly.
     */
    @GET("{path_type}/streamurl")
    fun getStreamUrl(
        @Path("path_type") pathType: String,
        @Query("prefetch") prefetch: Boolean? = null,
        @Query("movie_id") movieId: String? = null,
        @Query("channel_id") channelId: String? = null,
        @Query("epg_id") epgId: String? = null,
        @Query("drmclientid") drmClientId: String,
        @Query("application") application: String,
        @Query("type") queryType: String,
        @Query("startover") startover: Boolean? = null,
        @Query("client") client: String = "android-hls",
        @Query("dash") dashFlag: String = "1"
    ): Single<StreamUrlApiModel>

    @GET("rest/system/streamlog")
    suspend fun reportToStreamLog(): Response<ResponseBody>
}
