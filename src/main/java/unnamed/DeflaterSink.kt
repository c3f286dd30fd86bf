package unnamed

import java.io.IOException
import java.util.zip.Deflater

/**
 * Compresses written bytes with the given Deflater into target. Closing ends the deflater.
 */
class DeflaterSink(
    target: SegmentBuffer,
    val deflater: Deflater
) : ByteSink {

    val sink: BufferedByteSink = target.buffered()

    var closed = false

    override fun timeout() = sink.timeout()

    override fun write(source: SegmentBuffer, byteCount: Long) {
        // Throws when byteCount is negative or larger than source.size.
        RangeChecks.checkOffsetAndCount(source.size, 0, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // Capped at one segment's readable bytes, so a 10000-byte write over an 8192-byte head
            // takes at least two passes.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            // The deflater reads the segment array without copying. deflate(false) consumes it
            // fully before the segment may be recycled.
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentRecycler.recycle(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    // Deflate all pending input from the deflater into the sink.
    fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer
        while (true) {
            // writableSegment(1) guarantees at least one free byte, and 8192 - s.limit is the free
            // space left.
            val s = buffer.writableSegment(1)

            val deflated =
                try {
                    if (syncFlush) {
                        deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
                    } else {
                        deflater.deflate(s.data, s.limit, 8192 - s.limit)
                    }
                } catch (npe: NullPointerException) {
                    // A Deflater used after end() throws NullPointerException, reported here as an
                    // IOException.
                    throw IOException("Deflater already closed", npe)
                }

            // The loop stops only when nothing was produced and the deflater asks for input.
            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                sink.emit()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentRecycler.recycle(s)
                }
                return
            }
        }
    }

    override fun flush() {
        // SYNC_FLUSH pushes out all pending compressed data before the underlying sink flushes.
        deflate(true)
        sink.flush()
    }

    override fun close() {
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need to close
        // the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // Set even after a failure, so a second close does nothing.
        closed = true

        // Only the first failure is rethrown, after every resource has been released.
        if (thrown != null) throw thrown
    }

    override fun toString() = "DeflaterSink($sink)"
}
