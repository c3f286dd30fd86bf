/*
 * A result that is either Empty or wraps one OutcomeValue.
 */
package unnamed

sealed class Outcome {
  object Empty : Outcome()
  class Wrapped(val value: OutcomeValue) : Outcome()
}
