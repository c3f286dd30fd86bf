/*
 * Suspending device operations, each reporting its outcome as a Result. Getters and addDevice use
 * nullable payloads, so a success may still carry no data, while change and remove calls return
 * only Unit on success.
 */
package unnamed

import dk.torletro.device.api.model.DeviceInfo
import dk.torletro.device.api.model.DeviceModel
import dk.torletro.device.api.model.DeviceSettings
import dk.torletro.device.api.model.PrimaryDevice
import dk.torletro.device.api.model.PrimaryHomeNetwork
import dk.torletro.device.api.model.ResponseAddDevice

interface DeviceApi {

    suspend fun getDeviceInfo(id: String): Result<DeviceInfo?>
    suspend fun addDevice(device: DeviceModel): Result<ResponseAddDevice?>
    suspend fun changePrimaryDevice(deviceId: String): Result<Unit>
    suspend fun removeDevices(ids: List<String>): Result<Unit>
    suspend fun getDeviceSettings(): Result<DeviceSettings?>
    suspend fun getPrimaryDevice(): Result<PrimaryDevice?>
    suspend fun getPrimaryHomeNetwork(): Result<PrimaryHomeNetwork?>
}
