package unnamed

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

/** Transmits a single HTTP request and a response pair. */
public class Exchange(
    val call: RealCall,
    val eventListener: CallEventListener,
    val finder: ExchangeFinder,
    val codec: ExchangeCodec,
) {
  /** True if there was an exception for this exchange. */
  var exceptionOccurred = false

  /**
   * Read once from the codec when the exchange is created.
   */
  val connection: RealConnection = codec.getConnection()

  var bodyComplete: Boolean = false

  /**
   * Reports that one side of the exchange finished. A non-null e is recorded through trackFailure
   * before the call is told.
   */
  fun finishExchange(
      responseDone: Boolean,
      requestDone: Boolean,
      e: IOException?
  ): IOException? {
    if (e != null) {
      trackFailure(e)
    }
    return call.messageDone(this, requestDone, responseDone, e)
  }

  /**
   * Hands the connection's raw socket and streams to a WebSocket. The !! makes a null field throw
   * NullPointerException here.
   */
  fun newWebSocketStreams(): WebSocketStreams {
    call.timeoutEarlyExit()
    val connection = codec.getConnection()

    val socket = connection.d_3!!
    val source = connection.h!!
    val sink = connection.i!!
    // A timeout of 0 makes socket reads block indefinitely, so an idle WebSocket is not cut off by
    // the read timeout.
    socket.soTimeout = 0
    connection.k()
    return WebSocketStreams(source, sink, this)
  }

  /**
   * Wraps the codec's source so that byte counting and completion run through ResponseBodySource.
   * An IOException while opening is recorded before it is rethrown.
   */
  @Throws(IOException::class) fun openResponseBody(response: Response): RealResponseBody {
    try {
      val contentType = Response.b(response, "Content-Type")
      val contentLength = codec.reportedContentLength(response)
      val rawSource = codec.openResponseBodySource(response)
      val source = ResponseBodySource(rawSource, contentLength)
      return RealResponseBody(contentType, contentLength, IoUtils.buffer(source))
    } catch (e: IOException) {
      trackFailure(e)
      throw e
    }
  }

  @Throws(IOException::class)
  fun readResponseHeaders(expectContinue: Boolean): Response.Builder? {
    try {
      val result = codec.readResponseHeaders(expectContinue)
      // A null builder from the codec is returned as is. Otherwise this exchange is stored in its
      // m field.
      result?.m = this
      return result
    } catch (e: IOException) {
      trackFailure(e)
      throw e
    }
  }

  /**
   * Marks the exchange and the finder first, then updates the connection while holding its lock,
   * so exchanges that share the connection see consistent counters.
   */
  fun trackFailure(e: IOException) {
    exceptionOccurred = true

    finder.trackFailure(e)

    val connection = codec.getConnection()
    val call = this.call

    synchronized(connection) {
      when (e) {
        is StreamResetException -> when {
            // n counts REFUSED_STREAM resets. j is set and l is incremented only from the second
            // reset on.
            e.errorCode == ErrorCode.REFUSED_STREAM -> {
              // Retry REFUSED_STREAM errors once on the same connection. All other errors must run
              // through the connection pool's full connect routines.
              connection.n++
              if (connection.n > 1) {
                connection.j = true
                connection.l++
              }
            }

            // Reached for every other reset code, and for CANCEL when the call was not canceled.
            e.errorCode != ErrorCode.CANCEL || !call.isCanceled -> {
              // Keep the connection for CANCEL errors. If there's a cancel bug, we'd rather have a
              // broken connection than to repeat the bug across connections.
              connection.j = true
              connection.l++
            }
          }

        else -> {
          val stream = connection.g_3
          // Applies only when g_3 is null or the connection was shut down. Other failures leave
          // the connection untouched.
          if (stream == null || e is ConnectionShutdownException) {
            // Avoid making NEW connections when they're just going to fail anyway.
            connection.j = true

            // The route is reported through RealConnection.d only while m is zero.
            if (connection.m == 0) {
              // If this route hasn't completed a call, avoid it for new connections.
              RealConnection.d(call.client, connection.b_3, e)
              connection.l++
            }
          }
        }
      }
    }
  }

  /**
   * Counts body bytes and completes the exchange once: on end of stream, on reaching
   * expectedLength, on close, or on error. An expectedLength of -1 means the length is unknown.
   */
  inner class ResponseBodySource(
      delegate: Source,
      val expectedLength: Long
  ) : ForwardingSource(delegate) {

    /** True if this stream doesn't expect any more bytes. */
    var completed = false

    /** The number of bytes consumed by this source. */
    var totalRead = 0L

    var closed = false
    var firstRead: Boolean = true

    init {
      // A zero-length body is complete before any read.
      if (expectedLength == 0L) complete(null)
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
      check(!closed) { "closed" }
      try {
        val read = delegate.read(sink, byteCount)
        if (firstRead) {
          firstRead = false
        }
        if (read == -1L) {
          complete(null)
          return -1L
        }

        val newTotalRead = totalRead + read
        // Example: with expectedLength 10 and 8 bytes read, reading 4 more gives 12 and throws.
        if (expectedLength != -1L && newTotalRead > expectedLength) {
          throw ProtocolException("expected $expectedLength bytes but received $newTotalRead")
        }

        totalRead = newTotalRead
        if (newTotalRead == expectedLength) {
          complete(null)
        }
        return read
      } catch (e: IOException) {
        // complete hands back the exception it was given, so it can be thrown once the exchange is
        // finished.
        throw complete(e)
      }
    }

    @Throws(IOException::class)
    override fun close() {
      if (closed) return
      // Set before the delegate closes, so a second close returns at once even if this one throws.
      closed = true
      try {
        super.close()
        complete(null)
      } catch (e: IOException) {
        throw complete(e)
      }
    }

    @Suppress("UNCHECKED_CAST")
    fun <E : IOException?> complete(e: E): E {
      // Only the first call reports to finishExchange. Later calls just return e.
      if (completed) return e
      completed = true

      // A body closed without any read also counts as read once.
      if (e == null && firstRead) {
        firstRead = false
      }

      // Marks only the response side as done.
      return finishExchange(responseDone = true, requestDone = false, e) as E
    }
  }

  /**
   * Enforces expectedLength before bytes reach the delegate. A value of -1 disables the check.
   */
  inner class RequestBodySink(
      delegate: Sink,
      val expectedLength: Long
  ) : ForwardingSink(delegate) {

    /** True if this stream doesn't expect any more bytes. */
    var completed = false

    /** The number of bytes that were successfully written to `delegate` without error. */
    var successfulCount = 0L

    var closed = false

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
      check(!closed) { "closed".toString() }
      // Checked before writing, so an overlong write sends nothing. Example: with expectedLength
      // 100 and 90 written, writing 20 throws with 110.
      if (expectedLength != -1L && successfulCount + byteCount > expectedLength) {
        throw ProtocolException(
            "expected $expectedLength bytes but received ${successfulCount + byteCount}")
      }
      try {
        super.write(source, byteCount)
        // Counted only after the delegate write returns without error.
        successfulCount += byteCount
      } catch (e: IOException) {
        throw complete(e)
      }
    }

    @Throws(IOException::class)
    override fun flush() {
      try {
        super.flush()
      } catch (e: IOException) {
        throw complete(e)
      }
    }

    @Throws(IOException::class)
    override fun close() {
      if (closed) return

      closed = true
      // Example: with expectedLength 100 and 60 written, close throws here.
      if (expectedLength != -1L && successfulCount != expectedLength) {
        throw ProtocolException("unexpected end of stream")
      }

      try {
        super.close()
        complete(null)
      } catch (e: IOException) {
        throw complete(e)
      }
    }

    @Suppress("UNCHECKED_CAST")
    fun <E : IOException?> complete(e: E): E {
      // Only the first call reports, and it marks only the request side as done.
      if (completed) return e
      completed = true
      return finishExchange(requestDone = true, responseDone = false, e = e) as E
    }
  }
}
