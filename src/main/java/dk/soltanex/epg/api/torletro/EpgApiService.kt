package dk.soltanex.epg.api.torletro

import dk.soltanex.epg.models.ChannelTvDay
import dk.soltanex.epg.models.EpgChannel
import dk.soltanex.epg.models.TvProgram
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface EpgApiService {

	@GET("epg/v2/channels/{id}/{tvDate}")
	fun getChannelTvDay(
		@Path("id") channelId: Int,
		@Path("tvDate") date: String
	): Single<ChannelTvDay>

    /**
     * Same request as getChannelTvDay, but wrapped in Response so the caller can read the HTTP
     * status and headers that the expiration calculation needs.
     */
    @GET("epg/v2/channels/{id}/{tvDate}")
    fun getChannelTvDayResponse(
        @Path("id") channelId: Int,
        @Path("tvDate") date: String
    ): Single<Response<ChannelTvDay>>

	@GET("epg/v2/channels")
	fun getChannels(): Single<List<EpgChannel>>

    @GET("epg/v2/channels")
    fun getChannelsResponse(): Single<Response<List<EpgChannel>>>

	@GET("epg/v2/program/{id}")
	fun getProgram(@Path("id") programId: String): Single<TvProgram>

    @GET("epg/v2/program/{id}")
    fun getProgramResponse(@Path("id") programId: Int): Single<Response<TvProgram>>

    /**
     * TorleTroEpgApiClient fills this map with a single seriesId entry.
     */
    @GET("epg/v2/programs/series")
	fun getProgramSeries(@QueryMap query: MutableMap<String, String?>): Single<List<TvProgram>>

    @GET("epg/v2/programs/series")
    fun getProgramSeriesResponse(@QueryMap query: MutableMap<String, String?>): Single<Response<List<TvProgram>>>
}
