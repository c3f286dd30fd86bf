/*
 * Wraps each data source call in a Result, so callers receive failures as values rather than as
 * thrown exceptions. Full and lighter asset fetches report a failure to ErrorReporter with the
 * asset id and type before returning it. Related section loading returns its failure without
 * reporting it. The class keeps no state of its own besides the data source.
 */
package dk.soltanex.asset.data

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import unnamed.AssetDataSource
import unnamed.AssetRepository
import unnamed.ErrorReporter
import unnamed.RelatedSection

class AssetRepositoryImpl(
    private val dataSource: AssetDataSource
) : AssetRepository {
    /**
     * The reported message embeds the throwable's toString, which carries its class and message.
     */
    override suspend fun fetchAsset(assetId: String, type: AssetType): Result<Asset> {
        return runCatching {
            dataSource.getAsset(assetId, type)
        }.onFailure { throwable ->
            ErrorReporter.report(
                IllegalStateException(
                    "Fetch asset failed. AssetId: $assetId Type: ${type.name} Error: $throwable",
                )
            )
        }
    }

    override suspend fun fetchAssetWithOptions(
        assetId: String,
        type: AssetType,
        options: RelatedSection,
    ): Result<Asset> {
        return runCatching {
            dataSource.loadMoreRelatedAssets(assetId, options)
        }
    }

    override suspend fun fetchAssetDetails(assetId: String, type: AssetType): Result<Asset> {
        return runCatching {
            dataSource.getLighterAsset(assetId, type)
        }.onFailure { throwable ->
            ErrorReporter.report(
                IllegalStateException(
                    "Fetch lighter asset failed. AssetId: $assetId Type: ${type.name} Error: $throwable",
                )
            )
        }
    }
}
