package unnamed

import dk.soltanex.epg.models.EpgChannel
import dk.soltanex.epg.models.TvProgram
import io.reactivex.Single

/**
 * The EPG service as the app uses it: channels, a channel's programs on a TV date, one program and
 * the programs of a series. TorleTroEpgApiClient implements it over EpgApiService.
 */
interface EpgClient {
    fun getChannels(now: Long): Single<List<EpgChannel>>

    fun getProgramSeries(seriesId: Int, mediaPath: String?): Single<List<TvProgram>>

    fun getPrograms(channelId: Int, mediaPath: String?, tvDate: String, now: Long): Single<List<TvProgram>>

    fun getProgram(programId: Int, mediaPath: String?): Single<TvProgram>
}
