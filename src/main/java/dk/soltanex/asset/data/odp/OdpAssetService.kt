package dk.soltanex.asset.data.odp

import dk.soltanex.asset.data.odp.model.AccessApiModel
import dk.soltanex.asset.data.odp.model.Channels
import dk.soltanex.asset.data.odp.model.MovieInfo
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.data.odp.model.ProgramSeries
import dk.soltanex.asset.data.odp.model.TvShow
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ContentRequest2

/**
 * Every path starts with '/', so Retrofit resolves it from the host root and drops any path in the
 * base URL.
 */
interface OdpAssetService {

    @GET("/rest/movie/movieinfo")
    suspend fun getMovieInfoSuspend(@Query("id") movieId: String): ContentRequest2<MovieInfo>

    @GET("/rest/livetv/allowed_channels?apiversion=3&includenowandnext=1&includeafternext=1")
    suspend fun getLiveChannelsSuspend(@Query("channel_id") channelId: Int?): ContentRequest2<Channels>

    @GET("/rest/tvguide/program")
    suspend fun getProgramSuspend(@Query("id") id: String): ContentRequest2<Program>

    @GET("/rest/movie/tvshow?includeepisodes=1")
    suspend fun getTvShowSuspend(@Query("id") tvShowId: String): ContentRequest2<TvShow>

    @GET("/rest/tvguide/programseries?includeprograms=1")
    suspend fun getProgramSeriesSuspend(@Query("series_id") seriesId: String): ContentRequest2<ProgramSeries>

    @GET("/rest/movie/related")
    suspend fun getRelatedMoviesSuspend(
        @Query("movie_id") movieId: String
    ): ContentRequest2<List<MovieInfo>>

    @GET("/rest/users/movieaccess")
    suspend fun getMovieAccessSuspend(
        @Query("movie_id") movieId: String
    ): ContentRequest2<AccessApiModel>
}
