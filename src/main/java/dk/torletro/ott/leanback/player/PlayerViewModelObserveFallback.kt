/*
 * On any fallback, refreshes overlay items for the current asset, if set.
 */
package dk.torletro.ott.leanback.player

import unnamed.FallbackInfo

internal fun PlayerViewModel.observeFallbackBody(value: FallbackInfo) {
  assetOrNull?.let {
    updateOverlayItems(
      it,
      true,
      false,
      false
    )
  }
}
