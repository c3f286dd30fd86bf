/*
 * Bundles common playback details with optional smart-TV details into one serializable playback
 * data value.
 */
package dk.torletro.mediaplayer.playerinfo.common

import dk.torletro.mediaplayer.playerinfo.CommonPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.smarttv.SmartTvPlaybackInfo

data class NativePlayerPlaybackInfo(
    val commonPlaybackInfo: CommonPlaybackInfo,
    val tvPlaybackInfo: SmartTvPlaybackInfo?,
): PlaybackInformation.Data
