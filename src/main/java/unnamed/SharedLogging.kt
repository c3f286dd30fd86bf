/*
 * Holds one logger, created once by Logging.Factory when the object loads.
 */
package unnamed

object SharedLogging {
    @JvmField
    val logger: Logging.Logger = Logging.Factory.create()
}
