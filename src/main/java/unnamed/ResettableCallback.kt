/*
 * Adds a no-argument reset call on top of xv0.
 */
package unnamed

interface ResettableCallback : xv0 {
    fun reset()
}
