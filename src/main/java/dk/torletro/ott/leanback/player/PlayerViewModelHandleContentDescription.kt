package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset

/**
 * Stores the asset before opening ad tracking, then publishes it.
 */
internal fun PlayerViewModel.handleContentDescriptionAsset(asset: Asset) {
  this.asset = asset
  openAdTracking(asset)
  // Content Description is updated after openAdTracking()
  contentDescription.value = asset
}
