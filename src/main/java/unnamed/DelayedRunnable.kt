/*
 * Base Runnable with a mutable delay and repeat flag that default to zero and false.
 */
package unnamed

abstract class DelayedRunnable(@JvmField var delayMillis: Long = 0L, @JvmField var repeating: Boolean = false) : Runnable
