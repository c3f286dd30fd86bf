/*
 * Async timeout bound to one socket: when time runs out it closes the socket, and it reports
 * timeouts as SocketTimeoutException carrying any given cause.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketTimeout(val socket: Socket) : AsyncTimeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
	val ioe = SocketTimeoutException("timeout")
	if (cause != null) {
	  ioe.initCause(cause)
	}
	return ioe
  }

  override fun timedOut() {
	try {
	  socket.close()
	} catch (e: Exception) {
	  SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
	} catch (e: AssertionError) {
	  if (e.isAndroidGetsocknameError) {
		SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
	  } else {
		throw e
	  }
	}

  }
}
