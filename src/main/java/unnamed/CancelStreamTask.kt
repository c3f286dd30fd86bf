/*
 * A one-shot cleanup task that drops byteCount bytes from a buffer, sends a CANCEL error code for
 * streamId through connection.y, then removes streamId from connection.A while holding the
 * connection's lock.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

class CancelStreamTask(name: String, val connection: Http2Connection, val streamId: Int, val source: Buffer, val byteCount: Int, inFinished: Boolean) : CleanupTask((name), true) {
	override fun runOnce(): Long {
		// discards the pushed data and resets the stream
		try {
			source.skip(byteCount.toLong())
			connection.y.f(streamId, ErrorCode.CANCEL);
			synchronized(connection) { connection.A.remove(streamId); }
		} catch (ignored: IOException) { }

		// An IOException from any step is swallowed, and steps after the throwing one are skipped.
		// The task returns -1L in every case.
		return -1L;
	}
}
