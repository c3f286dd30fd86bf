/*
 * Declares the device API as suspend Retrofit calls that each return the raw Response, so a
 * non-2xx reply arrives as a value whose status code and error body the caller reads, not as an
 * exception.
 */
package dk.torletro.device.api.data

import dk.torletro.device.api.model.DeviceInfo
import dk.torletro.device.api.model.DeviceSettings
import dk.torletro.device.api.model.PrimaryDevice
import dk.torletro.device.api.model.PrimaryHomeNetwork
import dk.torletro.device.api.model.RequestAddDevice
import dk.torletro.device.api.model.RequestDeleteDevice
import dk.torletro.device.api.model.RequestSetPrimaryDevice
import dk.torletro.device.api.model.ResponseAddDevice
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The device API (primary home device and network, device settings, the household's devices). */
interface DeviceApiService {
    @GET("device/v1/primaryhome")
    suspend fun getPrimaryHome(): Response<PrimaryDevice>

    @GET("device/v1/primaryhome/network")
    suspend fun getPrimaryNetwork(): Response<PrimaryHomeNetwork>

    @GET("device/v1/settings")
    suspend fun getDeviceSettings(): Response<DeviceSettings>

    @GET("device/v1/devices/{deviceId}")
    suspend fun getDeviceInfo(@Path("deviceId") deviceId: String): Response<DeviceInfo>

    /**
     * With Unit as the body type, no model is parsed from the reply; the caller reads the status.
     */
    @PUT("device/v1/primaryhome")
    suspend fun setPrimaryHome(@Body request: RequestSetPrimaryDevice): Response<Unit>

    @HTTP(method = "DELETE", path = "device/v1/devices", hasBody = true)
    suspend fun deleteDevice(@Body request: RequestDeleteDevice): Response<Unit>

    @POST("device/v1/devices")
    suspend fun addDeviceSuspend(@Body request: RequestAddDevice): Response<ResponseAddDevice>
}
