package dk.torletro.ott.leanback.player

import dk.soltanex.torletro.tv.domain.model.odp.OutputType

/**
 * Where the player screen goes next.
 */
sealed class PlayerNavigation {
  object Close : PlayerNavigation()
  object Retry : PlayerNavigation()
  class ChannelList(val channelId: Int, val channelIds: String) : PlayerNavigation()
  class AssetDetails(val assetId: String) : PlayerNavigation()
}

/**
 * Stream commands sent through the navigation events; StartStream opens the rental screen for a
 * product the user has no access to yet.
 */
sealed class StreamCommand : PlayerNavigation() {
  class StartStream(val productId: String, val productType: OutputType) : StreamCommand()
  object NextPage : StreamCommand()
  object PreviousPage : StreamCommand()
  object Pause : StreamCommand()
  /** Scrolls of the remote-control info panel, sent as player commands. */
  object RemoteControlUp : PlayerCommand()
  object RemoteControlDown : PlayerCommand()
}
