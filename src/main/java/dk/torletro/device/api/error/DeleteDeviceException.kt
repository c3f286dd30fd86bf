package dk.torletro.device.api.error

import dk.torletro.device.api.model.DeleteDeviceErrorResponseApiModel

/** Removing a device was refused; error says why. */
class DeleteDeviceException(val error: DeleteDeviceErrorResponseApiModel) : Exception(error.errorMessage)
