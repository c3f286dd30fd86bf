package unnamed

/**
 * The class of device the app runs on; playback picks its codec selection and resolution cap by
 * it.
 */
sealed class DeviceClass {
    sealed class Tv : DeviceClass() {
        object Streamer : Tv()
        object Diw3918 : Tv()
        object AftModel : Tv()
        object CustomCodec : Tv()
        object Audio : Tv()
        object Other : Tv()
    }

    sealed class Mobile : DeviceClass() {
        object Phone : Mobile()
        object Tablet : Mobile()
    }
}
