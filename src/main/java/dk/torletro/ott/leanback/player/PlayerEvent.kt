/*
 * Player events: new position, visibility change (visible by default), or playback finished.
 */
package dk.torletro.ott.leanback.player

sealed class PlayerEvent {
  class PositionChanged(val position: Long) : PlayerEvent()
  class VisibilityChanged(val visible: Boolean = true) : PlayerEvent()
  object Finished : PlayerEvent()
}
