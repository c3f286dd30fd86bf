package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes, running block for each list in turn.
 */
internal suspend fun collectLoadRelatedRows(
  flow: Flow<List<Asset>>,
  block: suspend (List<Asset>) -> Unit
) {
  flow.collect(block)
}
