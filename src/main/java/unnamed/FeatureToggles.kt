package unnamed

/** Switches for the DRM client; skipAddDevice leaves the device unregistered. */
interface FeatureToggles {
    val toggles: Toggles

    data class Toggles(val skipAddDevice: Boolean = false)
}

/** The toggles of a release build: every switch off. */
class DefaultFeatureToggles : FeatureToggles {
    override val toggles = FeatureToggles.Toggles()
}
