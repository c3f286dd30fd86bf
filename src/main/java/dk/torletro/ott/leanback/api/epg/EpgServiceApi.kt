package dk.torletro.ott.leanback.api.epg

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel
import dk.torletro.ott.leanback.api.epg.model.DailyEpg
import retrofit2.Call as ApiCall
import retrofit2.http.GET as HttpGet
import io.reactivex.Single as ObservableValue
import retrofit2.http.Path as PathParam

interface EpgServiceApi {
    @HttpGet("/epg/v2/channels")
    fun getChannels(): ApiCall<List<EpgChannel>>

    /**
     * date is a day string in yyyy-MM-dd form, as built by EpgDataSource.
     */
    @HttpGet("epg/v2/channels/{channel_id}/{date}")
    fun getDailyEpg(
        @PathParam("channel_id")
        channelId: Long,
        @PathParam("date")
        date: String
    ): ApiCall<DailyEpg>

    /**
     * Same endpoint as getDailyEpg, returned as an observable.
     */
    @HttpGet("epg/v2/channels/{channel_id}/{date}")
    fun getDailyEpgRx(
        @PathParam("channel_id")
        channelId: Long,
        @PathParam("date")
        date: String
    ): ObservableValue<DailyEpg>
}
