package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType

/**
 * Every lookup reports its outcome as a Result, so callers must check it for failure.
 */
interface AssetRepository {
    suspend fun fetchAsset(
        id: String,
        assetType: AssetType,
    ): Result<Asset>

    suspend fun fetchAssetWithOptions(
        id: String,
        assetType: AssetType,
        options: RelatedSection,
    ): Result<Asset>

    suspend fun fetchAssetDetails(id: String, assetType: AssetType): Result<Asset>

    /** Whether the series asset can be fetched (the guide's series icon); blocks while it is fetched. */
    fun isAssetAvailable(assetId: String): Boolean = kotlinx.coroutines.runBlocking { fetchAsset(assetId, AssetType.SERIES_ASSET).isSuccess }
}
