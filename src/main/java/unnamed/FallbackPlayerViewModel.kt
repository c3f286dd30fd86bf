package unnamed

import androidx.lifecycle.ViewModel
import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo

/**
 * Turns the stream URL of a fallback channel into the playback info the player loads: a live
 * stream, started at once, with no DRM token of its own.
 */
class FallbackPlayerViewModel : ViewModel() {

    fun createPlaybackInfo(streamUrl: String): NativePlayerPlaybackInfo =
        NativePlayerPlaybackInfo(
            CommonPlaybackInfo(
                streamUrl = streamUrl,
                assetType = MediaType.LIVE_TV,
                token = "",
                clientDrmId = "",
                isFallback = true
            ),
            null
        )
}
