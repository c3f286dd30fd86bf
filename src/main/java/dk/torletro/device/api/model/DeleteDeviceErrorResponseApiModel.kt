package dk.torletro.device.api.model

/** The body of a refused device removal. */
data class DeleteDeviceErrorResponseApiModel(
    val errorCode: String,
    val errorMessage: String,
)
