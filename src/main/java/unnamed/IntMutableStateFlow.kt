/*
 * A shared flow of Ints whose current value is the newest element in its ring buffer, read under
 * the flow's own lock.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl

class IntMutableStateFlow(replay: Int, bufferCapacity: Int, onBufferOverflow: BufferOverflow) : SharedFlowImpl<Int>(replay, bufferCapacity, onBufferOverflow), StateValue<Int> {
    // reads the last replayed value from the ring buffer
    override fun getValue() = synchronized(this) { (h_3!![(i + (q() + k - i).toInt() - 1L).toInt() and (h_3!!.size - 1)] as Number).toInt() }

    /**
     * The read and the call to e with the sum run in one synchronized block, so no other
     * synchronized access on this flow lands between them.
     */
    fun addToValue(n:Int) { synchronized(this) { this.e((h_3!![(i + (q() + k - i).toInt() - 1L).toInt() and (h_3!!.size - 1)] as Number).toInt() + n) } }
}
