package dk.torletro.ott.leanback.player

import dk.soltanex.common.drm.DeviceStatus
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo

/**
 * Started and Stopped may carry null playback info; Idle and Loading have no payload. Ready and
 * LiveZapping carry the playback info of the stream to play, LiveZapping for a fast-zapping stream.
 */
sealed class PlayerState {
  class Started(val playbackInfo: NativePlayerPlaybackInfo?) : PlayerState()
  class Stopped(val playbackInfo: NativePlayerPlaybackInfo?) : PlayerState()
  class MaxDevicesReached(val errorMaxDevices: DeviceStatus.ErrorMaxDevices) : PlayerState()
  object Idle : PlayerState()
  object Loading : PlayerState()
  class Ready(val playbackInfo: NativePlayerPlaybackInfo) : PlayerState()
  class LiveZapping(val playbackInfo: NativePlayerPlaybackInfo) : PlayerState()
}
