package unnamed

import dk.soltanex.progress.ProgressRepository

/** Once the server took the bookmark, the repository keeps it as the asset's progress. */
class ProgressUpdateAction(
    private val repository: ProgressRepository,
    private val assetId: String,
    private val bookmark: ContentProgressModel,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        if (saved && bookmark.assetId == assetId) ProgressRepository.storeProgress(repository, listOf(bookmark))
    }
}
