/*
 * Play, Pause, TogglePlayPause, ShowControls and HideControls carry no data; the two track choices
 * carry the asset and the id of the chosen track.
 */
package dk.torletro.ott.leanback.player

import dk.soltanex.asset.model.data.Asset

/**
 * Commands the view model sends to the playback screen.
 */
sealed class PlayerCommand {
  object Play : PlayerCommand()
  object Pause : PlayerCommand()
  object TogglePlayPause : PlayerCommand()
  object ShowControls : PlayerCommand()
  object HideControls : PlayerCommand()
  class SelectAudioTrack(val asset: Asset, val trackId: String) : PlayerCommand()
  class SelectSubtitles(val asset: Asset, val trackId: String) : PlayerCommand()
}
