package dk.torletro.device.api.model

/** The body of a device API error; devices lists the registered devices when the limit is hit. */
data class DeviceApiErrorResponseApiModel(
    val errorCode: String,
    val errorMessage: String,
    val devices: List<DeviceModel>? = null,
)
