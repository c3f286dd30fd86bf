/*
 * Plain record of one device: name, id, last-used value and primary flag.
 */
package dk.soltanex.common.drm

data class Device(
    val deviceName: String,
    val deviceId: String,
    val deviceLastUsed: Long,
    val isPrimary: Boolean,
)
