package unnamed

import android.app.Activity
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.ott.leanback.player.PlayerActivity

/**
 * Plays a channel live in the player (a live asset is asked for by its channel id).
 * canOpenChannelPackage is true when the activity is the player itself, where the channel being
 * watched is not opened again.
 */
class PlayerChannelPackageLauncher : ChannelPackageLauncher {
    override fun openChannelPackage(activity: Activity, channelPackage: ChannelPackage) =
        PlayerActivity.Launcher.start(activity, channelPackage.channelId.toString(), AssetType.LIVE_PROGRAM_ASSET, false)

    override fun canOpenChannelPackage(activity: Activity) = activity is PlayerActivity
}
