/*
 * Holds two mutable lists of callbacks and an active flag that starts true.
 */
package unnamed

class PendingQueue {

    @JvmField
    val pending = arrayListOf<() -> Unit>()
    @JvmField
    val completed = arrayListOf<() -> Unit>()
    @JvmField
    var active: Boolean = true
}
