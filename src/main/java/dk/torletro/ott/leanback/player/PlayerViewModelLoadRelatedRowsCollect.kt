/*
 * Hands each emitted channel list to the suspending block until the flow completes.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import kotlinx.coroutines.flow.Flow

internal suspend fun collectLoadRelatedRows(
  flow: Flow<List<ChannelPackage>>,
  block: suspend (List<ChannelPackage>) -> Unit
) {
  flow.collect(block)
}
