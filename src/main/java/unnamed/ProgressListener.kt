/*
 * Callback contract for receiving progress updates as a Float value.
 */
package unnamed

interface ProgressListener {
    fun onProgress(progress: Float)
}
