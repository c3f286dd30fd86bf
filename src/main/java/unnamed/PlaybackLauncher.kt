package unnamed

import android.content.Context
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.StreamInfo

/**
 * Starts the player for an asset, or the trailer player for a movie's trailer.
 */
interface PlaybackLauncher {
    fun play(context: Context, assetId: String, channelId: String?, assetType: AssetType, startOver: Boolean)

    fun playTrailer(context: Context, assetId: String, title: String, subheader: String?, backdrop: String?, streamInfo: StreamInfo)
}
