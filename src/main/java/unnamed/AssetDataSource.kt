package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType

/**
 * Loads an asset with its metadata, a lighter version of it for the player, or more of its related
 * programs.
 */
interface AssetDataSource {
    suspend fun getAsset(asset: String, assetType: AssetType): Asset

    suspend fun getLighterAsset(asset: String, assetType: AssetType): Asset

    suspend fun loadMoreRelatedAssets(programId: String, section: RelatedSection): Asset
}
