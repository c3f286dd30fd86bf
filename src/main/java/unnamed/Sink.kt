/*
 * Declares a single-method interface taking a ResettableCallback, so a lambda can implement it.
 */
package unnamed

public fun interface Sink {
  public fun accept(callback: ResettableCallback)
}
