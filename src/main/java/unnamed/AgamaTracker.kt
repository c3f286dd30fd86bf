package unnamed

import androidx.media3.exoplayer.ExoPlayer
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.MediaType
import tv.agama.emp.client.Definitions
import tv.agama.emp.stats.EmpStats

/**
 * Reports each playback to Agama EMP: a stats session is opened for the stream when playback
 * starts and closed when the player is reset. EmpStats only logs while it is not initialised.
 */
class AgamaTracker {

    fun startTracking(player: ExoPlayer, playbackInfo: CommonPlaybackInfo) {
        val assetType = if (playbackInfo.assetType == MediaType.LIVE_TV) Definitions.AssetType.LIVE else Definitions.AssetType.VOD
        EmpStats.getInstance().sessionOpen(playbackInfo.streamUrl, assetType, playbackInfo.assetId, player)
    }

    fun stopTracking() {
        EmpStats.getInstance().sessionClose()
    }
}
