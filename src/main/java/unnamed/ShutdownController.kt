/*
 * A contract for starting a shutdown, querying whether it is complete, and hearing about
 * completion-state changes through Listener.
 */
package unnamed

internal interface ShutdownController {

    val isShutdownComplete: Boolean

    fun shutdown()

    interface Listener {

        fun onStateChanged(isShutdownComplete: Boolean)
    }
}
