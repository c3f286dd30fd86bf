package unnamed

import dk.soltanex.progress.ProgressRepository

/**
 * The server's answer to a bookmark save: when it failed, the asset's earlier progress (if any) is
 * kept in the repository; the answer passes on unchanged.
 */
class ProgressUpdateMapper(
    private val existing: ContentProgressModel?,
    private val repository: ProgressRepository,
    private val assetId: String,
    private val kind: Int,
) : (Boolean) -> Boolean {
    override fun invoke(saved: Boolean): Boolean {
        if (!saved && existing != null && existing.assetId == assetId) {
            ProgressRepository.storeProgress(repository, listOf(existing))
        }
        return saved
    }
}
