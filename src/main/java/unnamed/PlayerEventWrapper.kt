/*
 * Carries a player event with an optional asset type and a primary flag.
 */
package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.torletro.mediaplayer.exoplayer.PlayerEvent

class PlayerEventWrapper(
        val playerEvent: PlayerEvent,
        val assetType : AssetType? = null,
        val isPrimary: Boolean = false)
