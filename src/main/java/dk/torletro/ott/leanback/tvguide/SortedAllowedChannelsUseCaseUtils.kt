/*
 * Runs the channel use case with default Params, blocking the calling thread until it finishes,
 * then hands its outcome to one of the two callbacks through fold.
 */
package dk.torletro.ott.leanback.tvguide

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase
import kotlinx.coroutines.runBlocking

fun runBlockingSortedAllowedChannelsUseCase(
    useCase: SortedAllowedChannelsUseCase,
    onSuccess: (List<ChannelPackage>) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    runBlocking {
        useCase.invoke(SortedAllowedChannelsUseCase.Params()).fold(onSuccess, onFailure)
    }
}
