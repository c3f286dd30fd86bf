/*
 * One-shot task that sends a ping through the connection's writer with streamId, windowIncrement
 * and a true flag; an IOException fails the whole connection instead of propagating.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.http2.Http2Connection

class Http2WriteTask(
    name: String,
    val connection: Http2Connection,
    val streamId: Int,
    val windowIncrement: Int
) : CleanupTask(name, true) {
    override fun runOnce(): Long {
        try {
            connection.writer.ping(streamId, windowIncrement, true)
        } catch (e: IOException) {
            connection.failConnection(e)
        }
        return -1L
    }
}
