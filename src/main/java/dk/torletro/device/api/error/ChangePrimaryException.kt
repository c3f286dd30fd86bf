package dk.torletro.device.api.error

import dk.torletro.device.api.model.DeviceApiChangePrimaryErrorResponseModel

/** Setting the primary home device was refused; error says why. */
class ChangePrimaryException(val error: DeviceApiChangePrimaryErrorResponseModel) : Exception(error.errorMessage)
