package dk.torletro.ott.leanback.player

import unnamed.PlaybackFallback

internal fun PlayerViewModel.observeFallbackBody(value: PlaybackFallback) {
  // Does nothing while asset is null; otherwise redraws the overlay as live, outside DVR.
  asset?.let {
    updateOverlayItems(
      content = it,
      isLiveAsset = true,
      contentInDVR = false,
      contentIsRecording = false
    )
  }
}
