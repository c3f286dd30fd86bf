/*
 * On dispose, reads the resource's referenceCount once and calls release that many times; a count
 * of zero or less releases nothing.
 */
package unnamed

internal class ReleasableHolder(val resource: Releasable) : Disposable {

    override fun dispose() {
        val count = resource.referenceCount()
        for (i in 0 until count) {
            resource.release()
        }
    }
}
