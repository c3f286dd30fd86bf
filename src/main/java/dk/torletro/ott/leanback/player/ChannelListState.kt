/*
 * Channel list state: either loading, or loaded packages with a current index.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage

sealed class ChannelListState {
  object Loading : ChannelListState()
  class ChannelsLoaded(val channels: List<ChannelPackage>, val index: Int) : ChannelListState()
}
