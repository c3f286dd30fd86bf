/*
 * Fetches the EPG programs of a series by id and converts each one to a Program that carries its
 * channel's extra-large logo path. The Rx calls run on the io scheduler and are awaited, and any
 * throwable becomes a failure Result.
 */
package dk.torletro.ott.leanback.core.usecase

import dk.soltanex.epg.models.TvProgram
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import unnamed.ChannelScheduler
import unnamed.MiscUtils

class FetchProgramsForSeriesUseCase(
    scope: CoroutineDispatcher,
    private val epgRepository: ChannelScheduler
) : UseCaseCoroutineAgnostic<FetchProgramsForSeriesUseCase.Params, List<Program>>(scope) {

    override suspend fun execute(param: Params): Result<List<Program>> = try {
        val response: List<TvProgram>? = epgRepository.api.getProgramSeries(param.id.toInt(), null)
            .subscribeOn(Schedulers.io())
            .await()

        // A null response from the API counts as a series with no programs.
        if (response == null) {
            Result.success(emptyList())
        } else {
            Result.success(response.map {
                MiscUtils.toProgram(
                    it,
                    epgRepository.fetchChannels(it.channelId).await().xlargeLogoPath
                        ?: ""
                )
            })
        }
    } catch (ex: Throwable) {
        Result.failure(ex)
    }

    /**
     * id must parse with toInt, otherwise execute returns a failure.
     */
    data class Params(val id: String)
}
