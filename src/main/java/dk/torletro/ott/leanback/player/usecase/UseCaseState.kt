/*
 * Result with two cases: Success holding a StreamUrl, or MaxDevicesReached holding the device
 * error.
 */
package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.common.drm.DeviceStatus
import unnamed.StreamUrl

sealed class UseCaseState {
    class Success(val streamUrl: StreamUrl) : UseCaseState()

    class MaxDevicesReached(val error: DeviceStatus.ErrorMaxDevices) : UseCaseState()
}
