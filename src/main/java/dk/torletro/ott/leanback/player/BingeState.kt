package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType

/**
 * The next-episode overlay: Timer shows (with autoplay) or hides the countdown; NextAvailable
 * names the asset that plays next.
 */
sealed class BingeState {
  class Timer(val setAutoPlay: Boolean = false, val timerValueMillis: Long = 0L) : BingeState()
  class NextAvailable(val asset: Asset, val assetType: AssetType) : BingeState()
}

/** Scrubbing moved to positionMs; scrubbing ended with offsetMs, the pending scrub position, -1 when none. */
sealed class ScrubbingState {
  class Scrubbing(val positionMs: Long) : ScrubbingState()
  class Finished(val offsetMs: Long) : ScrubbingState()
}

/** Watch-next changes published to the screen. */
sealed class WatchNextEvent

/** The items of the player overlay. */
enum class OverlayItem { StartOver, GoLive, SkipIntro, SkipCredits, Audio, Subtitles, ChannelList, Record, Download }
