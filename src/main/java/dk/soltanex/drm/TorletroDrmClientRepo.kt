/*
 * Registers this device with a device API and keeps the DRM client id it returns, both in a field
 * and in SharedPreferences. addDevice wraps a plain registration in an Rx Single. addDeviceSuspend
 * first collects the local IPv4 address and network transport type, and it turns a 403 response
 * into a device-limit or generic error status. Both paths store any returned vuid through
 * saveDrmClientId, and getDrmClientId later reads that id back. Token requests and device removal
 * pass straight through to the DRM service and the device API.
 */
package dk.soltanex.drm

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dk.soltanex.common.drm.Device
import dk.soltanex.common.drm.DeviceStatus
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.common.drm.DrmService
import dk.torletro.connectivity.utils.NetworkType
import dk.torletro.device.api.error.AddDevice403Exception
import dk.torletro.device.api.model.DeviceModel
import dk.torletro.device.api.model.NetworkInfo
import dk.torletro.device.api.model.mapNetworkForDeviceApi
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import java.net.Inet4Address
import unnamed.CrashReporter2
import unnamed.DeviceApi
import unnamed.DeviceInfo
import unnamed.FeatureToggles

class TorletroDrmClientRepo(
    private val deviceInfo: DeviceInfo,
    private val deviceApi: DeviceApi,
    private val drmService: DrmService,
    private val featureToggles: FeatureToggles,
    private val preferences: SharedPreferences,
    private val errorHandler: (Throwable) -> Unit,
    private val connectivityManager: ConnectivityManager,
) : DrmClientRepository {

    /**
     * An empty value means no id has been loaded or saved yet, and getDrmClientId treats it as a
     * cache miss.
     */
    private var drmClientId = ""

    private suspend fun addDeviceDeviceApi(): DeviceStatus {
        val deviceName = deviceInfo.deviceName
        val deviceSerial = deviceInfo.deviceSerial
        val buildVersion = deviceInfo.buildVersion

        // Picks the first non-loopback IPv4 address of the active network. A thrown exception or
        // missing link properties give an empty string, so registration still goes ahead.
        val localIpAddress = try {
            val network = connectivityManager.activeNetwork
            connectivityManager
                .getLinkProperties(network)
                ?.linkAddresses
                ?.map { it.address }
                ?.filterIsInstance<Inet4Address>()
                ?.firstOrNull { !it.isLoopbackAddress }
                ?.hostAddress
        } catch (e: Exception) {
            val message = "Cannot get device local IP address. Error: ${e.message}"
            CrashReporter2.d(Exception(message, e))
            null
        } ?: ""

        // Transports are checked in the order Wi-Fi, Ethernet, cellular, so a network that reports
        // both Wi-Fi and cellular is sent as Wi-Fi. A null, unknown or failing lookup ends up as
        // an empty string.
        val networkTransportTypeKey = try {
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            when {
                capabilities == null -> null
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETH
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELL
                else -> null
            }
        } catch (e: Exception) {
            val message = "Cannot get network type. Error: ${e.message}"
            CrashReporter2.d(Exception(message, e))
            null
        }?.mapNetworkForDeviceApi() ?: ""

        val deviceModel = DeviceModel(
            deviceId = deviceSerial,
            deviceName = deviceName,
            deviceSerialNumber = deviceSerial,
            osVersion = buildVersion,
            networkInfo = NetworkInfo(
                localIp = localIpAddress,
                networkType = networkTransportTypeKey
            )
        )

        val result = deviceApi.addDevice(deviceModel)

        val error = result.exceptionOrNull()
        // On success the vuid is saved only when the response has one. For a 403 with
        // DEVICE_LIMIT_EXCEEDED, the listed devices are returned, with a missing name becoming ""
        // and a missing last-used time becoming 0L.
        return if (result.isSuccess) {
            result.getOrNull()?.vuid?.let { saveDrmClientId(it) }
            DeviceStatus.Ok()
        } else if (error is AddDevice403Exception) {
            val errorResponse = error.errorResponse
            if (errorResponse.errorCode == DEVICE_LIMIT_EXCEEDED) {
                DeviceStatus.ErrorMaxDevices(
                    errorResponse.errorMessage,
                    errorResponse.devices?.map {
                        Device(
                            it.deviceName ?: "",
                            it.deviceId,
                            it.deviceLastUsed ?: 0L,
                            it.isPrimaryHome
                        )
                    } ?: listOf()
                )
            } else {
                DeviceStatus.GenericError(errorResponse.errorMessage)
            }
        } else {
            // Any failure other than a 403 is still reported as Ok, with its message carried in an
            // IllegalStateException.
            DeviceStatus.Ok(IllegalStateException(error?.message))
        }
    }

    override fun addDevice(): Single<DeviceStatus> {
        // When this toggle is on, no network call is made and no client id is saved.
        return if (featureToggles.toggles.skipAddDevice) {
            Single.just(DeviceStatus.Ok())
        } else {
            rxSingle {
                deviceApi.addDevice(
                    DeviceModel(
                        deviceId = deviceInfo.deviceSerial,
                        deviceName = deviceInfo.deviceName,
                        deviceSerialNumber = deviceInfo.deviceSerial,
                        osVersion = deviceInfo.buildVersion
                    )
                )
            }
                .doOnError(errorHandler)
                .map { result ->
                    result.getOrNull()?.vuid?.let { saveDrmClientId(it) }
                    // A failed Result still maps to Ok with its exception attached. Only an
                    // exception thrown by the call itself goes to errorHandler and then down the
                    // Single's error path.
                    DeviceStatus.Ok(result.exceptionOrNull())
                }
        }
    }

    override suspend fun addDeviceSuspend(): DeviceStatus {
        return addDeviceDeviceApi()
    }

    private fun saveDrmClientId(clientId: String) {
        // Empty ids and ids equal to the cached one are skipped, so preferences are written only
        // when the id changes. apply writes them asynchronously.
        if (clientId.isNotEmpty() && drmClientId != clientId) {
            drmClientId = clientId
            preferences
                .edit()
                .putString(KEY_DRM_CLIENT_ID, clientId)
                .apply()
        }
    }

    override fun getDrmClientId(): String {
        // Preferences are read only while the cache is empty. If nothing is stored, the cache
        // stays empty and the next call reads preferences again.
        if (drmClientId.isEmpty()) {
            drmClientId = preferences.getString(KEY_DRM_CLIENT_ID, "").orEmpty()
        }
        return drmClientId
    }

    override fun getDrmToken(): Single<String> {
        return drmService.getDrmToken().map { it.token }
    }

    override fun removeDevice(deviceId: String): Completable {
        return rxCompletable { deviceApi.removeDevices(listOf(deviceId)) }
    }

    companion object {
        /**
         * Compared against the errorCode of a 403 response to pick ErrorMaxDevices over
         * GenericError.
         */
        private const val DEVICE_LIMIT_EXCEEDED = "DEVICE_LIMIT_EXCEEDED"
        private const val KEY_DRM_CLIENT_ID = "client_drm_id"
    }
}
