package dk.torletro.device.api.model

/** The body of a refused change of the primary home device. */
data class DeviceApiChangePrimaryErrorResponseModel(
    val errorCode: String,
    val errorMessage: String,
)
