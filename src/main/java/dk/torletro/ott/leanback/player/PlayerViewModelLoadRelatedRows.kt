/*
 * Wraps the related channels and selected index in a loaded state Event and posts it to rowsState.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import unnamed.Event

internal fun PlayerViewModel.loadRelatedRowsBody(relatedItems: List<ChannelPackage>, currentIndex: Int) {
  rowsState.value = Event(
    ChannelListState.ChannelsLoaded(
      channels = relatedItems,
      index = currentIndex
    )
  )
}
