package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset
import unnamed.OneTimeEvent

internal fun PlayerViewModel.loadRelatedRowsBody(relatedItems: List<Asset>, currentIndex: Int) {
  // Sends the related items and current index as one ChannelsLoaded event.
  rowsState.value = OneTimeEvent(
    ChannelListState.ChannelsLoaded(
      channels = relatedItems,
      currentIndex = currentIndex
    )
  )
}
