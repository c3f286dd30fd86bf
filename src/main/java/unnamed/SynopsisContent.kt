package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.synopsis.SynopsisAction

/**
 * The rows of a synopsis screen, top to bottom (hero, seasons, related, info...), and its backdrop.
 */
data class SynopsisContent(val rows: List<Any>, val backgroundImageUrl: String? = null)

/**
 * Builds the synopsis rows for an asset and the actions offered for it.
 */
interface SynopsisMapperContract {
    fun toViewModel(asset: Asset, assetType: AssetType, actions: List<SynopsisAction>): SynopsisContent
}
