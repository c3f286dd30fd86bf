/*
 * Contract for getting the DRM token and client id and for adding and removing devices; adding
 * comes as both an Rx Single and a suspend function.
 */
package dk.soltanex.common.drm

import io.reactivex.Completable
import io.reactivex.Single

interface DrmClientRepository {
    fun getDrmToken(): Single<String>
    fun getDrmClientId(): String
    fun addDevice(): Single<DeviceStatus>
    suspend fun addDeviceSuspend(): DeviceStatus
    fun removeDevice(deviceId: String): Completable
}
