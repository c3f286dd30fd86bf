package dk.soltanex.common.drm

import io.reactivex.Completable as CompletionTask
import io.reactivex.Single as ObservableValue

/**
 * addDevice comes in observable and suspend forms, both yielding DeviceStatus.
 */
interface DrmClientRepository {
    fun getDrmToken(): ObservableValue<String>
    fun getDrmClientId(): String
    fun addDevice(): ObservableValue<DeviceStatus>
    suspend fun addDeviceSuspend(): DeviceStatus
    fun removeDevice(deviceId: String): CompletionTask
}
