/*
 * Exposes a minimum, a maximum, counts keyed by request parameters, and clear.
 */
package unnamed

interface CounterState {

    val min: Int

    val max: Int

    val entries: Map<RequestParams, Int>

    fun clear()

}
