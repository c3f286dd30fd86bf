package dk.soltanex.common.drm

/**
 * Exception whose text is kept in msg, not Exception.message, alongside the related devices.
 */
class DeviceLimitationRaisedException(val msg: String, val devices: List<Device>) : Exception()
