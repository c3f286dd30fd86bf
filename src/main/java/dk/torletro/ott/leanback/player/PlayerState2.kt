package dk.torletro.ott.leanback.player

import dk.soltanex.common.drm.DeviceStatus
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo

/**
 * Started and Stopped may carry null playback info; Idle has no payload.
 */
sealed class PlayerState2 {
  class Started(val playbackInfo: NativePlayerPlaybackInfo?) : PlayerState2()
  class Stopped(val playbackInfo: NativePlayerPlaybackInfo?) : PlayerState2()
  class MaxDevicesReached(val errorMaxDevices: DeviceStatus.ErrorMaxDevices) : PlayerState2()
  object Idle : PlayerState2()
}
