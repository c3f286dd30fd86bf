/*
 * Runs each read and close of the wrapped source inside the timeout's withTimeout block, and
 * returns that same timeout object from timeout().
 */
package unnamed

import java.io.IOException

class AsyncTimeoutSource(
        timeout: SocketAsyncTimeout,
        source: InputStreamSource
) : Source {

    val timeout: AsyncTimeout = timeout
    val source: Source = source

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long =
            timeout.withTimeout { source.read(sink, byteCount) }

    @Throws(IOException::class)
    override fun close() = timeout.withTimeout { source.close() }

    override fun timeout(): Timeout = timeout

    override fun toString() = "AsyncTimeout.source($source)"
}
