/*
 * Represents an asset as either a live start/end time window or an on-demand item with a duration
 * and related ids.
 */
package unnamed

sealed interface Asset2 {
    data class LiveAsset(val startTime: Long, val endTime: Long) : Asset2
    data class VodAsset(val assetId: String, val duration: Long, val relatedAssetIds: Set<String>) : Asset2 {
        /**
         * The related ids are seeded from the asset's own id through toAssetIdSet.
         */
        constructor(assetId: String, duration: Long) : this(assetId, duration, assetId.toAssetIdSet())
    }
}
