package unnamed

/**
 * The kind of device the app runs on. Only a set-top box with the operator's remote control unit
 * sends the remote's global button broadcasts.
 */
sealed class DeviceType {
    sealed class SetTopBox : DeviceType() {
        object WithRemoteUnit : SetTopBox()
    }

    object Other : DeviceType()
}
