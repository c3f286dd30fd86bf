/*
 * Pairs the Chromecast-specific ChromeCastPlaybackInfo with a CommonPlaybackInfo as one
 * PlaybackInformation.Data; both must be assigned before they are read.
 */
package dk.torletro.mediaplayer.playerinfo.chromecast

import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.PlaybackInformation

class ChromeCastPlayerPlaybackInfo : PlaybackInformation.Data {
    lateinit var chromeCastPlaybackInfo: ChromeCastPlaybackInfo
    lateinit var commonPlaybackInfo: CommonPlaybackInfo
}
