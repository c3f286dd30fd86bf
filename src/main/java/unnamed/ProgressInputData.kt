package unnamed

/**
 * What the synopsis follows the progress of: a live broadcast by its window, or on-demand content
 * by its asset id, duration (ms) and the asset ids whose bookmarks count for it.
 */
sealed class ProgressInputData {
    data class LiveAsset(val startTime: Long, val endTime: Long) : ProgressInputData()

    data class VodAsset(
        val assetId: String,
        val duration: Long,
        val relatedAssetIds: Set<String> = setOf(assetId)
    ) : ProgressInputData()
}
