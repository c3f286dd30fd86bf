/*
 * Decompresses bytes from a buffered source into a Buffer using a java.util.zip.Inflater.
 * readInflated hands the source's head segment straight to the inflater and inflates into the
 * sink's tail segment. It then skips the input the inflater consumed. read repeats this until
 * bytes come out, the stream ends, or input runs dry too early.
 */
package unnamed

import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource
internal constructor(
    private val source: BufferedSource,
    private val inflater: Inflater,
) : BufferSource {
    // Bytes of the source's head segment given to the inflater but not yet skipped from the
    // source.
    private var bytesPending: Int = 0
    private var closed: Boolean = false

    constructor(source: BufferSource, inflater: Inflater) : this(
        source.toBufferedSource(),
        inflater
    )

    override fun timeout(): Timeout = source.timeout()

    fun readInflated(sink: Buffer, byteCount: Long): Long {
        if (byteCount < 0L) throw IllegalArgumentException("byteCount < 0: $byteCount".toString())
        check(!closed) { "closed" }

        if (byteCount == 0L) {
            // skip inflating work
            return 0L
        }

        try {
            val tail = sink.writableSegment(1)
            // Output is capped at the tail segment's free space; with limit 8000 and byteCount
            // 1000, toRead is 192.
            val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            // New input is only set once the inflater has used up the last chunk, so bytesPending
            // still describes the segment it holds.
            if (inflater.needsInput() && !source.exhausted()) {
                val segment = source.buffer.head!!
                bytesPending = segment.limit - segment.pos
                inflater.setInput(segment.data, segment.pos, bytesPending.toInt())
            }

            val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)
            if (bytesPending != 0) {
                // processed some bytes from segment, inflater is done with them
                val bytesConsumed = bytesPending - inflater.remaining
                bytesPending -= bytesConsumed.toInt()
                source.skip(bytesConsumed.toLong())
            }

            return if (bytesInflated > 0) {
                tail.limit += bytesInflated
                sink.size += bytesInflated.toLong()
                bytesInflated.toLong()
            } else {
                // A tail segment that got no bytes is popped and recycled so the sink does not
                // keep an empty segment.
                if (tail.pos == tail.limit) {
                    // discard the empty segment now rather than later.
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                0L
            }
        } catch (e: DataFormatException) {
            // Corrupt compressed data surfaces to callers as an IOException.
            throw IOException(e)
        }
    }

    // Repeated calls do nothing; the inflater is ended before the source is closed.
    override fun close() {
        if (closed) return
        inflater.end()
        closed = true
        source.close()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        while (true) {
            val result = readInflated(sink, byteCount)
            if (result > 0) return result
            // A finished stream, or one waiting for a preset dictionary, reports end of input as
            // -1.
            if (inflater.finished() || inflater.needsDictionary()) return -1L
            // If input remains, the loop feeds more of it; running out before the inflater
            // finishes throws EOFException.
            if (source.exhausted()) throw EOFException("source exhausted prematurely")
        }
    }
}
