/*
 * A fixed 8192-byte buffer whose readable bytes lie between pos and limit, linked into a circular
 * doubly linked list through next and prev. Copies made by sharedCopy point at the same byte
 * array; shared means the bytes must not be moved, and owner marks the segment that may be written
 * to.
 */
package unnamed

class Segment(
    val data: ByteArray,
    var pos: Int,
    var limit: Int,
    var shared: Boolean,
    val owner: Boolean
) {
    var next: Segment? = null
    var prev: Segment? = null

    constructor() : this(ByteArray(8192), 0, 0, false, true)


    fun pop(): Segment? {
        // In a one-element ring next is this, so pop unlinks the segment and returns null.
        val result = if (next !== this) next else null
        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null
        return result
    }

    /**
     * Inserts the given segment right after this one; next must be non-null, so this segment must
     * already be in a ring.
     */
    fun push(segment: Segment) {
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
    }

    fun sharedCopy(): Segment {
        // The original is also marked shared, because both segments now see the same bytes.
        shared = true
        return Segment(data, pos, limit, true, false)
    }

    fun writeTo(sink: Segment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }

        // When the bytes do not fit after limit, the readable bytes are moved to index 0 first:
        // with pos 4000, limit 8000 and byteCount 300, 8300 exceeds 8192 but 4300 fits, so the
        // shift leaves limit at 4000.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw IllegalArgumentException()
            if (sink.limit + byteCount - sink.pos > 8192) throw IllegalArgumentException()

            ArrayUtils.copyInto(sink.data, 0, sink.pos, sink.data, sink.limit)

            sink.limit -= sink.pos
            sink.pos = 0
        }

        ArrayUtils.copyInto(data, sink.limit, pos, sink.data, pos + byteCount)
        // The sink grows and this segment's readable window shrinks by the same byteCount.
        sink.limit += byteCount
        pos += byteCount
    }
}
