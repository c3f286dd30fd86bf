/*
 * Narrows the repository's stream of progress lists to one asset and emits each matching model on
 * its own.
 */
package unnamed

import dk.soltanex.progress.ProgressRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class AssetFetchUseCase(
    dispatcher: CoroutineDispatcher,
    val progressRepository: ProgressRepository
) : UseCase<AssetFetchUseCase.Params, ContentProgressModel>(dispatcher) {

    data class Params(val assetId: String)

    /**
     * Each progress update stored for the asset, as it arrives.
     */
    override fun execute(params: Params): Flow<ContentProgressModel> {
        /**
         * Each upstream list is filtered anew, so a model present in several lists is emitted each
         * time, and a list with no match emits nothing.
         */
        return progressRepository.updates
            .transform { progressList -> progressList.filter { it.assetId == params.assetId }.forEach { emit(it) } }
    }
}
