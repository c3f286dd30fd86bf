/*
 * Maps an asset, its type and an optional image list to a hero row model.
 */
package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType

interface AssetMapper {

	fun toViewModel(asset: Asset, type: AssetType, assetImages: List<AssetImage?>?): SmartTvHeroRowDataModel
}
