/*
 * Holds constant JVM-field defaults: index zero and TimeConstants.DEFAULT_DURATION.
 */
package unnamed

object LayoutDefaults {

    @JvmField
    val defaultIndex: Int = 0

    @JvmField
    val defaultDuration: Long = TimeConstants.DEFAULT_DURATION
}
