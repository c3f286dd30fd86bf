/*
 * Declares reset plus four queries: count, index, size and hasNext.
 */
package unnamed

public interface StateMachine {

    public fun reset()

    public fun count(): Int

    public fun index(): Int

    public fun size(): Int

    public fun hasNext(): Boolean
}
