/*
 * Holds one shared value, built by createSharedValue from defaultSharedValue.
 */
package unnamed

object SharedDefaults {

    val sharedValue = createSharedValue { defaultSharedValue() }
}
