package dk.torletro.ott.leanback.player

/**
 * Whether the player's controls and metadata fade in or out.
 */
sealed class CrossFadeState {
  object OnVisible : CrossFadeState()
  object OnHidden : CrossFadeState()
}
