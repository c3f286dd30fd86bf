/*
 * Holds an enabled flag; timestamp is always 0.
 */
package unnamed

class ToggleState(val enabled: Boolean) {
    val timestamp: Long = 0L
}
