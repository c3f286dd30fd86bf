/*
 * Combines two Retrofit interfaces created from one Retrofit instance. Calls of OdpService are
 * delegated to it through Kotlin's by, while the legacy Call and Single methods each forward to
 * LegacyOdpService. getInstance builds the single instance on first use with double-checked
 * locking on the companion, preferring the application context. Both services share an OkHttp
 * client with OdpClientInterceptor and OdpAuthInterceptor and a Gson converter, and the RxJava2
 * adapter is what allows the Single return types. Nothing runs here: callers execute or enqueue
 * each Call, or subscribe to each Single.
 */
package dk.torletro.ott.leanback.api.odp

import android.content.Context
import dk.soltanex.torletro.tv.domain.model.odp.AccessApiModel
import dk.soltanex.torletro.tv.domain.model.odp.Channels
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Movies
import dk.soltanex.torletro.tv.domain.model.odp.RelatedPrograms
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSeries
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.api.odp.interceptor.OdpAuthInterceptor
import dk.torletro.ott.leanback.api.odp.interceptor.OdpClientInterceptor
import dk.torletro.ott.leanback.api.odp.model.Bookmarks
import dk.torletro.ott.leanback.api.odp.model.DrmToken
import dk.torletro.ott.leanback.api.odp.model.Status
import dk.torletro.ott.leanback.api.odp.model.StreamUrl
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The legacy ODP client: one process-wide instance serving the OdpService calls, plus the
 * Call and Rx forms of the content, bookmark and DRM calls the legacy screens make.
 */
class OdpApi private constructor(
    service: OdpService,
    private val legacyService: LegacyOdpService
) : OdpService by service {

    /**
     * The paths are those of OdpAssetService, ProgressOdpService and DrmService, in the Call and
     * Rx forms the legacy callers use.
     */
    interface LegacyOdpService {
        /**
         * The paths start with "/", so Retrofit resolves them against the host of BASE_URL,
         * dropping any path the base URL carries.
         */
        @GET("/rest/users/drmtoken")
        fun getDrmToken(): Call<DrmToken>

        @GET("/rest/users/bookmarks")
        fun getBookmarks(@Query("type") type: String): Call<Bookmarks>

        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("/rest/users/bookmark")
        fun setBookmark(@Body body: RequestBody): Call<Status>

        @GET("/rest/tvguide/program")
        fun getProgram(@Query("id") id: String): Call<Program>

        @GET("/rest/tvguide/programseries?includeprograms=1")
        fun getProgramSeries(@Query("series_id") seriesId: String): Call<ProgramSeries>

        @GET("/rest/movie/tvshow?includeepisodes=1")
        fun getTvShow(@Query("id") tvShowId: String): Call<TvShow>

        /**
         * Same endpoint as getTvShow; only the return type decides whether Retrofit gives a Call
         * or, through the RxJava2 adapter, a Single.
         */
        @GET("/rest/movie/tvshow?includeepisodes=1")
        fun getTvShowRx(@Query("id") tvShowId: String): Single<TvShow>

        @GET("/rest/movie/movieinfo")
        fun getMovieInfoRx(@Query("id") movieId: String): Single<MovieInfo>

        @GET("/rest/users/movieaccess")
        fun getMovieAccessRx(@Query("movie_id") movieId: String): Single<AccessApiModel>

        @GET("/rest/movie/related")
        fun getRelatedMovies(@Query("movie_id") movieId: String): Call<List<MovieInfo>>

        @GET("/rest/movie/movies")
        fun getMovies(@Query("ids") movieIds: String): Call<Movies>

        /**
         * channelIds goes out as one query value, so the caller joins the ids before calling.
         */
        @GET("/rest/tvguide/related")
        fun getRelatedPrograms(@Query("channel_ids") channelIds: String, @Query("program_id") programId: String): Call<RelatedPrograms>

        /** The "most watched on TV now" row: channel_id is the comma list of the user's channels, as for allowed_channels. */
        @GET("/rest/livetv/popular_channels")
        fun getPopularLiveChannels(@Query("channel_id") channelIds: String): Call<Channels>

        /** The stream URLs of the legacy player and previews, on the paths StreamUrlService uses. */
        @GET("/rest/movie/streamurl?type=movie")
        fun getMovieStreamUrl(@Query("movie_id") movieId: String): Call<StreamUrl>

        /**
         * The program id is sent under the name epg_id.
         */
        @GET("/rest/archive/streamurl?type=archive")
        fun getArchiveStreamUrl(@Query("epg_id") programId: String): Call<StreamUrl>

        /**
         * The Int channel id is written into the query as its decimal text, for example
         * channel_id=7.
         */
        @GET("/rest/livetv/streamurl?type=livetv")
        fun getLiveTvStreamUrl(@Query("channel_id") channelId: Int): Call<StreamUrl>

        @GET("/rest/livetv/streamurl?type=livetv")
        fun getLiveTvStreamUrlRx(@Query("channel_id") channelId: Int): Single<StreamUrl>

        /**
         * Same path as the live stream, with startover=true added to the fixed query.
         */
        @GET("/rest/livetv/streamurl?type=livetv&startover=true")
        fun getStartoverStreamUrlRx(@Query("channel_id") channelId: Int): Single<StreamUrl>
    }

    /**
     * Each of these forwards to LegacyOdpService and returns the Call or Single unstarted. A
     * Retrofit Call runs only once, so each request needs a fresh call of the method.
     */
    fun getDrmToken(): Call<DrmToken> = legacyService.getDrmToken()

    fun getBookmarks(type: String): Call<Bookmarks> = legacyService.getBookmarks(type)

    fun setBookmark(body: RequestBody): Call<Status> = legacyService.setBookmark(body)

    fun getProgram(id: String): Call<Program> = legacyService.getProgram(id)

    fun getProgramSeries(seriesId: String): Call<ProgramSeries> = legacyService.getProgramSeries(seriesId)

    fun getTvShow(tvShowId: String): Call<TvShow> = legacyService.getTvShow(tvShowId)

    fun getTvShowRx(tvShowId: String): Single<TvShow> = legacyService.getTvShowRx(tvShowId)

    fun getMovieInfoRx(movieId: String): Single<MovieInfo> = legacyService.getMovieInfoRx(movieId)

    fun getMovieAccessRx(movieId: String): Single<AccessApiModel> = legacyService.getMovieAccessRx(movieId)

    /** The legacy synopsis' related-movies, episodes and related-programs rows. */
    fun getRelatedMovies(movieId: String): Call<List<MovieInfo>> = legacyService.getRelatedMovies(movieId)

    fun getMovies(movieIds: String): Call<Movies> = legacyService.getMovies(movieIds)

    fun getRelatedPrograms(channelIds: String, programId: String): Call<RelatedPrograms> =
        legacyService.getRelatedPrograms(channelIds, programId)

    fun getPopularLiveChannels(channelIds: String): Call<Channels> = legacyService.getPopularLiveChannels(channelIds)

    fun getMovieStreamUrl(movieId: String): Call<StreamUrl> = legacyService.getMovieStreamUrl(movieId)

    fun getArchiveStreamUrl(programId: String): Call<StreamUrl> = legacyService.getArchiveStreamUrl(programId)

    fun getLiveTvStreamUrl(channelId: Int): Call<StreamUrl> = legacyService.getLiveTvStreamUrl(channelId)

    fun getLiveTvStreamUrlRx(channelId: Int): Single<StreamUrl> = legacyService.getLiveTvStreamUrlRx(channelId)

    fun getStartoverStreamUrlRx(channelId: Int): Single<StreamUrl> = legacyService.getStartoverStreamUrlRx(channelId)

    companion object {
        private const val BASE_URL = "https://secure.streaming.example/"

        // @Volatile makes the instance written under the lock visible to the unlocked first read
        // in getInstance.
        @Volatile
        private var instance: OdpApi? = null

        @JvmStatic
        fun getInstance(context: Context): OdpApi =
            instance ?: synchronized(this) {
                // The second null check, made under the lock, keeps two threads that both saw null
                // from building two clients. A context whose applicationContext is null is used
                // itself.
                instance ?: create(context.applicationContext ?: context).also { instance = it }
            }

        private fun create(context: Context): OdpApi {
            // OkHttp runs application interceptors in the order they are added, so
            // OdpClientInterceptor sees each request before OdpAuthInterceptor.
            val client = LeanbackApplication.getBaseOkHttpClientBuilder()
                .addInterceptor(OdpClientInterceptor())
                // The legacy session's STS token (LoginManager), refreshed on expiry.
                .addInterceptor(OdpAuthInterceptor(context))
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            // Both services come from the same Retrofit, so they share the client, the base URL
            // and the converters.
            return OdpApi(retrofit.create(OdpService::class.java), retrofit.create(LegacyOdpService::class.java))
        }

        /** The server time in ms, from the clock the app keeps in step with the server. */
        @JvmStatic
        fun getServerTime(): Long = TimeKeeper.getNow()

        // Read from TimeKeeper.getNow() at each access; the JvmName gives Java serverTimeMillis(),
        // so the getter does not clash with getServerTime() above.
        val serverTime: Long
            @JvmName("serverTimeMillis") get() = TimeKeeper.getNow()
    }
}
