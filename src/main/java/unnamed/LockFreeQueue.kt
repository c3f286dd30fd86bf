/*
 * Queue that keeps one current Segment in a volatile field and passes each add, remove and close
 * to it. When the segment's result says it can no longer serve the call, offer, poll and close all
 * move the field to cur.next() with a compare-and-set and retry on the new segment. Several
 * threads may advance at once, and each stops as soon as any of them has replaced the segment.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class LockFreeQueue<E : Any> {
    companion object {
        @JvmField
        val curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur\$volatile")
    }

    @Volatile
    private var `_cur$volatile`: Any = Segment<E>(8, false)

    private inline fun casCur(expected: Segment<E>, update: Segment<E>): Boolean =
        curUpdater.compareAndSet(this, expected, update)

    fun offer(element: E): Boolean {
        while (true) {
            val cur = `_cur$volatile` as Segment<E>

            // Only three results are handled here: 0 means added, 1 means move on to the next
            // segment and retry, and 2 means the offer fails.
            when (cur.addLast(element)) {
                0 -> return true
                1 -> {
                    val newVal = cur.next()
                    // Spins until this thread's compare-and-set succeeds or another thread has
                    // already replaced cur, so the field advances exactly one step per stale
                    // segment.
                    while (!casCur(cur, newVal) && `_cur$volatile` === cur) {
                    }
                }
                2 -> return false
            }
        }
    }

    fun poll(): E? {
        while (true) {
            val cur = `_cur$volatile` as Segment<E>
            val result = cur.removeFirstOrNull() ?: return null

            // REMOVE_FROZEN means this segment yielded no element, so the queue advances to the
            // next segment and polls again.
            if (result !== Segment.REMOVE_FROZEN)
                @Suppress("UNCHECKED_CAST")
                return result as E

            val newVal = cur.next()
            while (!casCur(cur, newVal) && `_cur$volatile` === cur) {
            }
        }
    }

    fun close() {
        while (true) {
            val cur = `_cur$volatile` as Segment<E>
            if (cur.close()) return
            val newVal = cur.next()
            while (!casCur(cur, newVal) && `_cur$volatile` === cur) {
            }
        }
    }

    /**
     * Counts only the current segment's state. The 30-bit mask keeps the count correct when the
     * tail index has wrapped below the head: tail 1, head 0x3fffffff gives (1 - 0x3fffffff) and
     * 0x3fffffff = 2.
     */
    val size: Int get() {
        val cur = `_cur$volatile` as Segment<E>
        val state = Segment.stateUpdater.get(cur)
        // Difference of the two 30-bit indices packed into the state
        return (((state and 0xfffffffc0000000L) shr 30).toInt() - (state and 0x3fffffffL).toInt()) and 0x3fffffff
    }
}
