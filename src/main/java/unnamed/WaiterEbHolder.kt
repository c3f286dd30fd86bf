/*
 * Wraps one WaiterEb so that it prints as WaiterEB( ) around the waiter's own string.
 */
package unnamed

class WaiterEbHolder(val waiter: WaiterEb) {
    override fun toString(): String = "WaiterEB($waiter)"
}
