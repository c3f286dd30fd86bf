/*
 * Implements DeviceApi over DeviceApiService, turning each Retrofit Response into a Kotlin Result
 * instead of throwing on HTTP errors. The four read calls share toResult. The three write calls
 * check the status themselves and, on failure, parse the error body with Gson into a typed
 * exception, falling back to a plain Exception with the status message. Success means
 * raw().isSuccessful, which is a 2xx status code.
 */
package dk.torletro.device.api

import com.google.gson.Gson
import dk.torletro.device.api.data.DeviceApiService
import dk.torletro.device.api.error.AddDevice403Exception
import dk.torletro.device.api.error.ChangePrimaryException
import dk.torletro.device.api.error.DeleteDeviceException
import dk.torletro.device.api.model.DeleteDeviceErrorResponseApiModel
import dk.torletro.device.api.model.DeviceApiChangePrimaryErrorResponseModel
import dk.torletro.device.api.model.DeviceApiErrorResponseApiModel
import dk.torletro.device.api.model.DeviceInfo
import dk.torletro.device.api.model.DeviceModel
import dk.torletro.device.api.model.DeviceSettings
import dk.torletro.device.api.model.PrimaryDevice
import dk.torletro.device.api.model.PrimaryHomeNetwork
import dk.torletro.device.api.model.RequestAddDevice
import dk.torletro.device.api.model.RequestDeleteDevice
import dk.torletro.device.api.model.RequestSetPrimaryDevice
import dk.torletro.device.api.model.ResponseAddDevice
import retrofit2.Response
import unnamed.DeviceApi

/**
 * The injected Gson is used only to parse error bodies of failed write calls.
 */
internal class DeviceRepositoryImpl(
        private val apiService: DeviceApiService,
        private val gson: Gson
) : DeviceApi {
    /**
     * Each getter only forwards to toResult, so a 2xx with no body still becomes a failure.
     */
    override suspend fun getPrimaryDevice(): Result<PrimaryDevice> = toResult(apiService.getPrimaryHome())
    override suspend fun getPrimaryHomeNetwork(): Result<PrimaryHomeNetwork> = toResult(apiService.getPrimaryNetwork())
    override suspend fun getDeviceSettings(): Result<DeviceSettings> = toResult(apiService.getDeviceSettings())
    override suspend fun getDeviceInfo(id: String): Result<DeviceInfo> = toResult(apiService.getDeviceInfo(id))

    override suspend fun addDevice(device: DeviceModel): Result<ResponseAddDevice> {
        apiService.addDeviceSuspend(RequestAddDevice(device)).run {
            // A successful add must carry a body, because the caller gets the ResponseAddDevice
            // back.
            if (raw().isSuccessful) {
                return body()?.let { Result.success(it) } ?: Result.failure(Exception("Body is null"))
            }

            val errorBody = this.errorBody()

            return when (raw().code) {
                // a 403 carries a structured error body
                403 -> {
                    // Unlike the other write calls, this parse is not wrapped in runCatching, so
                    // malformed JSON throws out of addDevice instead of becoming a failed Result.
                    // Empty input makes Gson return null, which leads to the status-message
                    // fallback.
                    val adE = gson.fromJson(errorBody?.charStream(), DeviceApiErrorResponseApiModel::class.java)
                    Result.failure(adE?.let { AddDevice403Exception(it) } ?: Exception(raw().message))
                }

                else -> {
                    // string() reads the body, so it is read only here. For example, a 500 with an
                    // empty body and message "Internal Server Error" fails with that message.
                    val errorMessage = errorBody?.string()?.takeIf { it.isNotEmpty() }
                            ?: raw().message
                            ?: "Unknown Error!"
                    Result.failure(Exception(errorMessage))
                }
            }
        }
    }

    override suspend fun changePrimaryDevice(deviceId: String): Result<Unit> {
        apiService.setPrimaryHome(RequestSetPrimaryDevice(deviceId)).run {
            if (raw().isSuccessful) {
                return Result.success(Unit)
            } else {
                // Every failing status here is read as a change-primary error body; if it cannot be
                // read, the HTTP status message is used instead.
                val adE = runCatching { gson.fromJson(errorBody()?.charStream(), DeviceApiChangePrimaryErrorResponseModel::class.java) }.getOrNull()
                return Result.failure(adE?.let { ChangePrimaryException(it) } ?: Exception(raw().message))
            }

        }
    }

    override suspend fun removeDevices(ids: List<String>): Result<Unit> {
        // Each id becomes a DeviceModel holding only deviceId, in list order. An empty list still
        // sends the request.
        apiService.deleteDevice(RequestDeleteDevice(ids.map { DeviceModel(deviceId = it) })).run {
            if (raw().isSuccessful) {
                return Result.success(Unit)
            } else {
                // runCatching turns a malformed body into null, so this path never throws from
                // parsing.
                val adE = runCatching { gson.fromJson(errorBody()?.charStream(), DeleteDeviceErrorResponseApiModel::class.java) }.getOrNull()
                return Result.failure(adE?.let { DeleteDeviceException(it) } ?: Exception(raw().message))
            }

        }
    }

    // Error message falls back from the error body to the HTTP status message
    private fun <T> toResult(response: Response<T>): Result<T> {
        if (!response.raw().isSuccessful) {
            val errorMessage = response.errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: response.raw().message ?: "Unknown Error!"
            return Result.failure(Exception(errorMessage))
        }
        // A 2xx response with a null body, such as a 204, is reported as a failure rather than a
        // success.
        return response.body()?.let { Result.success(it) } ?: Result.failure(Exception("Body is null"))
    }
}
