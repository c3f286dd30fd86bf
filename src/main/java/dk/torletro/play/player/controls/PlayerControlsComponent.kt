/*
 * Abstract base type for control components; adds nothing to PlayerComponent.
 */
package dk.torletro.play.player.controls

import dk.torletro.play.player.PlayerComponent

abstract class PlayerControlsComponent : PlayerComponent
