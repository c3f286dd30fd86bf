package unnamed

/**
 * Tells which class of device the app runs on.
 */
interface CatalogRepository {
    fun getDeviceClass(): DeviceClass
}
