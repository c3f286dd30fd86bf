/*
 * Declares Retrofit endpoints for movies, live channels, guide programs, TV shows, program series,
 * related movies and movie access. Each method suspends and returns a raw Response, so callers
 * must check the HTTP status and a possibly null body themselves. Several paths already hold fixed
 * query parameters, and the Query argument is appended to them.
 */
package dk.soltanex.asset.data.odp

import dk.soltanex.asset.data.odp.model.AccessApiModel
import dk.soltanex.asset.data.odp.model.Channels
import dk.soltanex.asset.data.odp.model.MovieInfo
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.asset.data.odp.model.ProgramSeries
import dk.soltanex.asset.data.odp.model.TvShow
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OdpAssetService {

    @GET("/rest/movie/movieinfo")
    suspend fun getMovieInfoSuspend(@Query("id") movieId: String): Response<MovieInfo>

    /**
     * When channelId is null, Retrofit leaves channel_id out of the query, so the request is not
     * narrowed to one channel.
     */
    @GET("/rest/livetv/allowed_channels?apiversion=3&includenowandnext=1&includeafternext=1")
    suspend fun getLiveChannelsSuspend(@Query("channel_id") channelId: Int?): Response<Channels>

    @GET("/rest/tvguide/program")
    suspend fun getProgramSuspend(@Query("id") id: String): Response<Program>

    @GET("/rest/movie/tvshow?includeepisodes=1")
    suspend fun getTvShowSuspend(@Query("id") tvShowId: String): Response<TvShow>

    @GET("/rest/tvguide/programseries?includeprograms=1")
    suspend fun getProgramSeriesSuspend(@Query("series_id") seriesId: String?): Response<ProgramSeries>

    @GET("/rest/movie/related")
    suspend fun getRelatedMoviesSuspend(
        @Query("movie_id") movieId: String
    ): Response<List<MovieInfo>>

    @GET("/rest/users/movieaccess")
    suspend fun getMovieAccessSuspend(
        @Query("movie_id") movieId: String
    ): Response<AccessApiModel>
}
