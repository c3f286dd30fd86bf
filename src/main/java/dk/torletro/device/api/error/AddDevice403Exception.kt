package dk.torletro.device.api.error

import dk.torletro.device.api.model.DeviceApiErrorResponseApiModel

/** Adding the device was refused (HTTP 403); errorResponse says why. */
class AddDevice403Exception(val errorResponse: DeviceApiErrorResponseApiModel) :
    Exception(errorResponse.errorMessage)
