/*
 * Hands each emitted asset to the suspending block until the flow completes.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset
import kotlinx.coroutines.flow.Flow

internal suspend fun collectHandleContentDescription(
  flow: Flow<Asset>,
  block: suspend (Asset) -> Unit
) {
  flow.collect(block)
}
