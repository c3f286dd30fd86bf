/*
 * Callback with one method, told of an update without any data.
 */
package unnamed

fun interface ProgramListener {
    fun onUpdate()
}
