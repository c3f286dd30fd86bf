package unnamed

import dk.soltanex.progress.ProgressRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

class AssetFetchUseCase(
    dispatcher: ContentBingeProvider,
    val progressRepository: ProgressRepository
) : UseCase<AssetFetchUseCase.Params, AssetProgressInfo?>(dispatcher) {

    data class Params(val assetId: String)

    /**
     * The current user id is read on each call; asFlow turns the reactive lookup into a Flow.
     */
    override fun execute(params: Params): Flow<AssetProgressInfo?> {
        return progressRepository.progressDao
            .lookup(progressRepository.currentUserId, params.assetId)
            .asFlow()
    }
}
