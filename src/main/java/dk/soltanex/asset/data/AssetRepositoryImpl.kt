package dk.soltanex.asset.data

import dk.soltanex.asset.model.data.AssetType
import unnamed.Asset
import unnamed.AssetDataSource
import unnamed.AssetOptions
import unnamed.AssetRepository
import unnamed.ErrorReporter

class AssetRepositoryImpl(
    private val dataSource: AssetDataSource
) : AssetRepository {
    override suspend fun getAsset(assetId: String, type: AssetType): Result<Asset> {
        // Any exception from the data source becomes a failed Result. It is also reported with the
        // id and type, and the caller still gets the original throwable.
        return runCatching {
            dataSource.loadAssetStream(assetId, type)
        }.onFailure { throwable ->
            ErrorReporter.report(
                IllegalStateException(
                    "Fetch asset failed. AssetId: $assetId Type: ${type.name} Error: $throwable",
                )
            )
        }
    }

    override suspend fun loadMoreRelatedAssets(
        assetId: String,
        type: AssetType,
        options: AssetOptions,
    ): Result<Asset> {
        // Unlike the other two calls, a failure here is returned without being reported.
        return runCatching {
            dataSource.loadEpisodeData(assetId, options)
        }
    }

    override suspend fun getLighterAsset(assetId: String, type: AssetType): Result<Asset> {
        // Same handling as getAsset, but through loadAssetData instead of loadAssetStream.
        return runCatching {
            dataSource.loadAssetData(assetId, type)
        }.onFailure { throwable ->
            ErrorReporter.report(
                IllegalStateException(
                    "Fetch lighter asset failed. AssetId: $assetId Type: ${type.name} Error: $throwable",
                )
            )
        }
    }
}
