package unnamed

import java.io.IOException

/**
 * Runs every write, flush and close on sink under timeout.
 */
internal class AsyncTimeoutSink(
    private val timeout: AsyncTimeout,
    private val sink: Sink
) : Sink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Throws if byteCount is negative or exceeds the bytes held in source.
        checkOffsetAndCount(source.size, 0L, byteCount)
        var bytesToWrite = byteCount
        while (bytesToWrite > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var head = source.head!!
            var toWrite = 0L
            // Gathers whole segments until 65536 bytes or the remaining count is reached, so each
            // timed write is bounded. 100000 bytes in 8192-byte segments are written as 65536,
            // then 34464.
            while (toWrite < 65536L) {
                toWrite += head.limit - head.pos
                if (toWrite >= bytesToWrite) {
                    toWrite = bytesToWrite
                    break
                }
                head = head.next!!
            }

            // Emit one write() call for one or more segments. If our write times out, instrumentation
            // is going to know exactly how many bytes were written before the timeout occurred.
            timeout.withTimeout { sink.write(source, toWrite) }
            bytesToWrite -= toWrite
        }
    }

    @Throws(IOException::class)
    override fun flush() = timeout.withTimeout { sink.flush() }

    @Throws(IOException::class)
    override fun close() = timeout.withTimeout { sink.close() }

    override fun timeout(): Timeout = timeout

    override fun toString() = "AsyncTimeout.sink($sink)"
}
