/*
 * Passes timeout, close and read straight to delegate; read and close stay open to override, while
 * timeout and toString are final.
 */
package unnamed

import java.io.IOException

/** A source which forwards calls to another source. */
public abstract class ForwardingSource(val delegate: BufferSource) : BufferSource {
    final override fun timeout() = delegate.timeout()

    @Throws(IOException::class)
    override fun close() = delegate.close()

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long) = delegate.read(sink, byteCount)

    final override fun toString() = "${javaClass.simpleName}($delegate)"
}
