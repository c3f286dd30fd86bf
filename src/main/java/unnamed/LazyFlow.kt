/*
 * LazyValue subclass that passes its block unchanged to the superclass constructor.
 */
package unnamed

class LazyFlow<T>(block: () -> T) : LazyValue<T>(block)
