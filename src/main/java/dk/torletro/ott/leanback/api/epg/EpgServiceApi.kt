/*
 * Declares the Retrofit endpoints for the guide: a channel list and one channel's programmes for a
 * date string. The two daily methods share a path and differ only in returning an enqueueable Call
 * or an Rx Single.
 */
package dk.torletro.ott.leanback.api.epg

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel
import dk.torletro.ott.leanback.api.epg.model.DailyEpg
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface EpgServiceApi {
    /**
     * The leading slash resolves against the host root instead of the base URL path.
     */
    @GET("/epg/v2/channels")
    fun getChannels(): Call<List<EpgChannel>>

    @GET("epg/v2/channels/{channel_id}/{date}")
    fun getDailyEpg(
        @Path("channel_id")
        channelId: Long,
        @Path("date")
        date: String
    ): Call<DailyEpg>

    @GET("epg/v2/channels/{channel_id}/{date}")
    fun getDailyEpgRx(
        @Path("channel_id")
        channelId: Long,
        @Path("date")
        date: String
    ): Single<DailyEpg>
}
