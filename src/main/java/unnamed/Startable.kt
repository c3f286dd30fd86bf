/*
 * Declares one start operation with no arguments or result.
 */
package unnamed

public interface Startable {
    public fun start()
}
