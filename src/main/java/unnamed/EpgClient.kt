package unnamed

import dk.soltanex.epg.models.EpgChannel
import dk.soltanex.epg.models.TvProgram
import io.reactivex.Single as ObservableValue

/**
 * The EPG service as the app uses it: channels, a channel's programs on a TV date, one program and
 * the programs of a series. TorleTroEpgApiClient implements it over EpgApiService.
 */
interface EpgClient {
    fun getChannels(now: Long): ObservableValue<List<EpgChannel>>

    fun getProgramSeries(seriesId: Int, mediaPath: String?): ObservableValue<List<TvProgram>>

    fun getPrograms(channelId: Int, mediaPath: String?, tvDate: String, now: Long): ObservableValue<List<TvProgram>>

    fun getProgram(programId: Int, mediaPath: String?): ObservableValue<TvProgram>
}
